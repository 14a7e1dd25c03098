/*
 * Horizontal ProgressBar drawn by hand on a fixed 0–100 scale: a rounded track in the background
 * color, with a rounded gradient fill on top. Colors and stroke height come from styled attributes
 * and can be changed with the setters. onMeasure records the usable width inside the padding, and
 * onDraw uses that value to place both lines, so drawing depends on a prior measure pass. The
 * nested LevelThresholds carries the min, mid, max and current values that
 * LevelLayoutV2.setCurrentLevel converts into a percent.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.pelranor.tianlang.R;

/**
 * 描述：等级进度条
 */
public class LevelProgressBarV2 extends ProgressBar {

    /**
     * 存放等级阈值 分别为最小值、中间值、最大值
     */
    public static class LevelThresholds {
        /**
         * 等级的最小值
         */
        private int minValue;
        /**
         * 等级中间值 即中级值
         */
        private int midValue;
        /**
         * 等级最大值
         */
        private int maxValue;
        /**
         * 等级当前值 即用户当前资产
         */
        private int currentValue;

        public LevelThresholds() {
        }

        /**
         * Values are stored as given, with no ordering check between them.
         */
        public LevelThresholds(int minValue, int midValue, int maxValue, int currentAssets) {
            this.minValue = minValue;
            this.midValue = midValue;
            this.maxValue = maxValue;
            this.currentValue = currentAssets;
        }

        public int getCurrentValue() {
            return currentValue;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public int getMidValue() {
            return midValue;
        }

        public int getMinValue() {
            return minValue;
        }

        public void setCurrentValue(int currentAssets) {
            this.currentValue = currentAssets;
        }

        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public void setMidValue(int midValue) {
            this.midValue = midValue;
        }

        public void setMinValue(int minValue) {
            this.minValue = minValue;
        }
    }
    private Paint paint;
    /**
     * Fixed scale, passed to setMax in the constructor, which lets LevelLayoutV2 pass percents
     * straight to setProgress.
     */
    private final int maxProgress = 100;
    /**
     * Stroke thickness of both lines. It is also the content height that onMeasure uses when the
     * height is not exact.
     */
    private int height;
    private int endColor;
    private int startColor;
    private int usableWidth;
    private int bgColor;

    public LevelProgressBarV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LevelProgressBarV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        setMax(maxProgress);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(bgColor);
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initAttributes(AttributeSet attrs) {
        // Attributes are read by index from the LevelProgressBarV2 styleable array, and the array
        // is recycled afterwards.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.LevelProgressBarV2);//获取属性
        startColor = arr.getColor(3, 0xffdf6d);
        endColor = arr.getColor(1, 0xffdf6d);
        bgColor = arr.getColor(0, 0xdfdfdf);
        // Height defaults to 5 dp when the attribute is absent.
        height = (int) arr.getDimension(2, dpToPx(5));
        arr.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        //有padding的起始坐标
        canvas.save();
        // Shifts the origin past the padding, so every coordinate below is relative to the content
        // box.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        int centerY = height / 2;
        paint.setColor(bgColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(height);
        // Round caps extend each end by half the stroke, so endpoints inset by height / 2 make the
        // track span exactly 0..usableWidth.
        canvas.drawLine(height / 2 + 0, centerY, usableWidth - height / 2, centerY, paint);
        // Fill length in pixels; for example, progress 50 of 100 on a 300 px usable width gives
        // 150.
        int xRate = (int) (getProgress() * 1.0f / getMax() * usableWidth);
        if (xRate > 0) {
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The gradient spans the whole view width rather than the fill, so a short fill shows
            // only the start-color side.
            LinearGradient lg = new LinearGradient(0, centerY, getWidth(), centerY,
                    startColor,
                    endColor, Shader.TileMode.REPEAT);
            paint.setShader(lg);
            // With height 10 and xRate 150, the line runs from 5 to 145 and its caps reach 0 to
            // 150. A fill shorter than one stroke height goes to the else branch, where a
            // zero-length line with a round cap renders as a single dot.
            if (xRate - height/2 > height/2) {
                canvas.drawLine(height / 2 + 0, centerY, xRate - height/2, centerY, paint);
            } else {
                canvas.drawLine(height / 2 + 0, centerY, height / 2 + 0, centerY, paint);
            }
            // Clears the shader so the next frame's track is drawn in plain bgColor.
            paint.setShader(null);
        }
        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpec = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Unless the parent fixes the height, the view asks for the stroke height plus vertical
        // padding. The width is taken from the spec size in every mode.
        if (heightMode != MeasureSpec.EXACTLY) {
            int vPadding = getPaddingTop() + getPaddingBottom();
            heightSpec = height + vPadding;
        }
        setMeasuredDimension(widthSpec, heightSpec);
        usableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();//有padding限制可用长度
    }

    //设置背景进度颜色
    public void setProgressBgColor(int progressBgColor) {
        // These setters only store the value; the change shows at the next draw.
        bgColor = progressBgColor;
    }

    public void setProgressEndColor(int endColor) {
        this.endColor = endColor;
    }

    //设置进度条高度
    public void setProgressHeight(int progressHeight) {
        height = progressHeight;
    }

    public void setProgressStartColor(int startProgressColor) {
        this.startColor = startProgressColor;
    }
}
