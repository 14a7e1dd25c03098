package com.pelranor.tianlang.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.pelranor.tianlang.views.appcompat.CompatJImageView;
import com.pelranor.tianlang.views.appcompat.CompatJLinearLayout;

/**
 * 页面指示器：一排指示点，点中某个点时回调 {@link OnIndecatorClickListener}
 */
public class JIndicatorView extends CompatJLinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#E83E3E");
    private static final int COLOR_NORMAL = Color.parseColor("#D8D8D8");

    private boolean mClickable = true;
    private OnIndecatorClickListener onIndecatorClickListener;

    public JIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 点是否可点
     */
    public void setMClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public void setOnIndecatorClickListener(OnIndecatorClickListener listener) {
        this.onIndecatorClickListener = listener;
    }

    /**
     * 建 count 个点，选中第 selected 个
     */
    public void initIndicators(int selected, int count) {
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            final CompatJImageView dot = new CompatJImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
            dot.setOnClickListener(v -> {
                if (!mClickable) {
                    return;
                }
                selectIndicator(position);
                if (onIndecatorClickListener != null) {
                    onIndecatorClickListener.onClick(position, dot);
                }
            });
        }
        selectIndicator(selected);
    }

    /**
     * 选中第 position 个点
     */
    public void selectIndicator(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            CompatJImageView view = (CompatJImageView) getChildAt(i);
            view.setImageDrawable(dot);
            view.setSelected(i == position);
        }
    }

    public interface OnIndecatorClickListener {
        void onClick(int position, CompatJImageView indicator);
    }
}
