package com.pelranor.tianlang.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距：各列之间、各行之间留出 spacingDp 的空隙，列宽保持一致
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacingDp;
    private final int spanCount;

    public GridSpacingItemDecoration(int spacingDp, int spanCount) {
        this.spacingDp = spacingDp;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int spacing = (int) (spacingDp * view.getResources().getDisplayMetrics().density + 0.5f);
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
