/*
 * Caps a RecyclerView's height at a pixel value that comes from the MaxHeightRecyclerView
 * styleable or from setmMaxHeight. During measurement, a positive cap replaces the parent's height
 * spec with an AT_MOST spec of that size, so the list wraps its content up to the cap. A value of
 * zero or less keeps the normal measurement.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelranor.tianlang.R;

/**
 * recyclerview设置最大高度
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    /**
     * Reads no attributes, so maxHeight stays 0 and no cap applies until setmMaxHeight is called.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension also accepts match_parent (-1) and wrap_content (-2); both are at
        // most zero and therefore turn the cap off.
        maxHeight = a.getLayoutDimension(0, maxHeight);
        a.recycle();
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public int getmMaxHeight(){
        return this.maxHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        // The parent's height spec is dropped entirely; with maxHeight 600 and a parent EXACTLY
        // 400, the list is measured AT_MOST 600.
        int hSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, hSpec);
    }

    public void setmMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Triggers a new measure so the new cap takes effect.
        requestLayout();
    }
}
