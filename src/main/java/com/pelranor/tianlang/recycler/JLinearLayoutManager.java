package com.pelranor.tianlang.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表的 LayoutManager。数据在刷新途中被替换时 RecyclerView 会抛
 * "Inconsistency detected" 的 IndexOutOfBoundsException：吞掉它，下次布局会按新数据重排。
 */
public class JLinearLayoutManager extends LinearLayoutManager {

    public JLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
