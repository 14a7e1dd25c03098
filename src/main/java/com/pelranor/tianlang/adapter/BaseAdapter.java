package com.pelranor.tianlang.adapter;

import android.content.Context;

import com.pelranor.tianlang.adapter2.ViewHolder;
import com.pelranor.tianlang.views.jrefresh.OnItemClickListener;

import java.util.List;

/**
 * 单一布局的列表适配器，可设置条目点击
 */
public abstract class BaseAdapter<T> extends BaseRecyclerAdapter<T> {

    private OnItemClickListener itemClickListener;

    public BaseAdapter(int layoutId, List<T> list) {
        super(layoutId, list);
    }

    /**
     * 条目布局按所在列表的 Context 加载，context 不再需要
     */
    public BaseAdapter(Context context, int layoutId, List<T> list) {
        super(layoutId, list);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getRecyclerView(), v, holder.getAdapterPosition());
            }
        });
    }
}
