package com.pelranor.tianlang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择器：竖直排列 displayedValues，上下拖动选择，松手时停在最近的一项，
 * 选中项改变时回调 {@link OnValueChangeListener}。value 从 minValue（0）开始计数。
 */
public class NumberPickerView extends View {
    private static final int SHOWN_COUNT = 5;

    private String[] displayedValues = new String[0];
    private int value;
    private int selectedTextColor = Color.BLACK;
    private final int normalTextColor = Color.parseColor("#999999");
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangeListener listener;
    private float downY;
    private float offsetY;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public int getValue() {
        return value;
    }

    public int getMinValue() {
        return 0;
    }

    public int getMaxValue() {
        return displayedValues.length - 1;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    /** 换一组选项，选中项保持在范围内 */
    public void updateDisplayedValues(String[] values) {
        displayedValues = values == null ? new String[0] : values;
        value = Math.max(0, Math.min(value, getMaxValue()));
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return getHeight() / (float) SHOWN_COUNT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetY = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps = Math.round(-offsetY / itemHeight());
                offsetY = 0;
                select(value + steps);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(int newValue) {
        if (displayedValues.length == 0) {
            return;
        }
        newValue = Math.max(0, Math.min(newValue, getMaxValue()));
        int oldValue = value;
        value = newValue;
        invalidate();
        if (oldValue != newValue && listener != null) {
            listener.onValueChange(this, oldValue, newValue);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f + offsetY;
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < displayedValues.length; i++) {
            float y = centerY + (i - value) * itemHeight;
            if (displayedValues[i] == null || y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            textPaint.setColor(i == value ? selectedTextColor : normalTextColor);
            canvas.drawText(displayedValues[i], getWidth() / 2f, y + textOffset, textPaint);
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }
}
