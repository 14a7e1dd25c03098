package com.pelranor.tianlang.adapter;

import android.content.Context;
import android.view.View;

import com.pelranor.tianlang.adapter2.ViewHolder;
import com.pelranor.tianlang.views.jrefresh.OnItemClickListener;

import java.util.List;

/**
 * 单一布局的列表适配器，另可设置整行的点击监听
 */
public abstract class BaseAdapter<T> extends BaseRecyclerAdapter<T> {

    private OnItemClickListener itemClickListener;

    public BaseAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }

    public BaseAdapter(Context context, int layoutId, List<T> data) {
        super(layoutId, data);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(itemClickListener == null ? null : (View.OnClickListener) v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != -1) {
                itemClickListener.onItemClick(holder.getRecyclerView(), v, adapterPosition);
            }
        });
    }
}
