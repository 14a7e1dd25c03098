/*
 * Draws an integer digit by digit and animates a change from an old value to a new one.
 * changeNumberBy and increment record oldNumber, update number, request layout and start three
 * parallel one-second animators: new digits move down from +maxMoveHeight to 0, old ones move up
 * from 0 to -maxMoveHeight, and fadeProgress runs from 0 to 1. onMeasure calls measureDigits,
 * which splits both values into digit lists and computes the view size. onDraw then compares the
 * digits position by position, drawing equal ones still and cross-fading changed or new ones.
 */
package com.pelranor.tianlang.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.realistj.allmodulebaselibrary.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动数字view封装
 *
 */

public class ScrollOneNumberView extends View {
    /**
     * A single paint draws every digit; onDraw changes its alpha per digit and the setters change
     * its size, boldness and colour.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    //新数字的纵向偏移
    private float upOffset;

    //旧数字的纵向偏移
    private float downOffset;

    //淡入淡出的进度
    private float fadeProgress;

    //文字的边界
    private Rect textBounds = new Rect();

    //当前view的总宽
    private int maxWidth = 0;

    //当前view的总高
    private int maxHeight = 0;

    //新数字文字的宽度(暂时没有用到)
    private int numberWidth = 0;

    //数字的宽度
    int maxDigitWidth = 0;

    //字体大小
    private int fontSize = DensityUtils.dp2px(17);

    //文字之间的间距
    private int fontSpaceSize = 0;

    //文字颜色
    private int textColor = Color.WHITE;

    //动效要移动的距离
    private float maxMoveHeight = DensityUtils.dp2px(20);

    //新数字
    private int number = 0;

    //旧数字
    private int oldNumber = 0;

    //是否是粗体
    private boolean bold = false;

    //新数字的数字字符数组
    private List<String> digits = new ArrayList<>();

    //旧数字的数字字符数组
    private List<String> oldDigits = new ArrayList<>();

    /**
     * The constructor measures the glyphs 0 to 9 and keeps the widest as maxDigitWidth. onDraw
     * uses it as a fixed slot width, so every digit occupies the same horizontal space.
     */
    public ScrollOneNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(textColor);
        paint.setTextSize(fontSize);
        paint.setFakeBoldText(bold);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i <= 9; i++) {
            paint.getTextBounds(String.valueOf(i), 0, 1, textBounds);
            maxDigitWidth = Math.max(maxDigitWidth, textBounds.width());
        }
    }

    //初始化字符数组和view的大小
    private void measureDigits() {
        digits.clear();
        oldDigits.clear();
        // Each value is split into one-character strings; for example, 105 gives "1", "0", "5". A
        // negative value keeps "-" as its own entry.
        for (int i = 0; i < String.valueOf(number).length(); i++) {
            digits.add(String.valueOf(String.valueOf(number).charAt(i)));
        }
        for (int i = 0; i < String.valueOf(oldNumber).length(); i++) {
            oldDigits.add(String.valueOf(String.valueOf(oldNumber).charAt(i)));
        }
        paint.getTextBounds(String.valueOf(oldNumber), 0, String.valueOf(oldNumber).length(), textBounds);
        // Width is the text width plus the gaps between digits plus half the font size. For
        // example, text 60 px wide with 3 digits, a 4 px gap and font size 51 gives 60 + 8 + 25 =
        // 93.
        int oldWith = textBounds.width() + (oldDigits.size() - 1) * fontSpaceSize + fontSize / 2;
        int oldHith = (int) (textBounds.height() + maxMoveHeight * 2);
        paint.getTextBounds(String.valueOf(number), 0, String.valueOf(number).length(), textBounds);
        int newWith = textBounds.width() + (digits.size() - 1) * fontSpaceSize + fontSize / 2;
        int newHith = (int) (textBounds.height() + maxMoveHeight * 2);
        // The view is sized to the larger of the old and new values, so neither is clipped during
        // the transition. Height adds maxMoveHeight twice so there is room for the travel above
        // and below.
        maxWidth = Math.max(oldWith, newWith);
        maxHeight = Math.max(oldHith, newHith);
        numberWidth = textBounds.width();
    }

    // 按给定值改变数字
    public void changeNumberBy(int changeBy) {
        // The old value is kept so onDraw can fade it out. requestLayout leads to onMeasure, which
        // rebuilds both digit lists from these values.
        oldNumber = number;
        number += changeBy;
        requestLayout();
        // Three animators with the same duration run together. Each one stores its current value
        // in a field and invalidates the view, and onDraw reads all three fields.
        ValueAnimator valueAnimatorUp = ValueAnimator.ofFloat(maxMoveHeight, 0);
        valueAnimatorUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                upOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimatorUp.setDuration(1000);
        valueAnimatorUp.start();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fadeProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();

        // The old digit moves upward, to negative offsets, while the new one comes down from
        // below, so the two pass in the same direction.
        ValueAnimator anim = ValueAnimator.ofFloat(0, -maxMoveHeight);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                downOffset = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        anim.setDuration(1000);
        anim.start();
    }

    // 增加数字;
    public void increment() {
        // Follows the same sequence as changeNumberBy with a fixed step of 1.
        oldNumber = number;
        number++;
        requestLayout();
        ValueAnimator valueAnimatorUp = ValueAnimator.ofFloat(maxMoveHeight, 0);
        valueAnimatorUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                upOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimatorUp.setDuration(1000);
        valueAnimatorUp.start();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fadeProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();

        ValueAnimator anim = ValueAnimator.ofFloat(0, -maxMoveHeight);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                downOffset = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        anim.setDuration(1000);
        anim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Digits are placed left-aligned from x = 0.
        float shiftx = 0;
        for (int i = 0; i < digits.size(); i++) {  //逐位绘制数字
            paint.getTextBounds(digits.get(i), 0, digits.get(i).length(), textBounds);
            // A position beyond the old value's length has no old digit, so the new digit only
            // fades in while moving. For example, going from 99 to 100, the third digit does this.
            if (oldDigits.size() <= i) {//之前没有
                paint.setAlpha((int) (fadeProgress * 255));
                // The baseline centres the glyph vertically at half the view height plus half the
                // glyph height, shifted by the animated offset.
                canvas.drawText(digits.get(i), shiftx, upOffset + getHeight() / 2.0f + textBounds.height() / 2.0f, paint);
            } else {
                // Digits are compared by position from the left, so going from 9 to 10 compares
                // "9" with "1".
                if (digits.get(i).equals(oldDigits.get(i))) {//无需动画
                    paint.setAlpha(255);
                    canvas.drawText(digits.get(i), shiftx, getHeight() / 2.0f + textBounds.height() / 2.0f, paint);
                } else {//要动画
                    // The old digit fades with alpha 255 * (1 - p) while the new one appears with
                    // 255 * p, so the two cross-fade over the animation.
                    paint.setAlpha((int) ((1 - fadeProgress) * 255));
                    canvas.drawText(oldDigits.get(i), shiftx, downOffset + getHeight() / 2.0f + textBounds.height() / 2.0f, paint);
                    paint.setAlpha((int) (fadeProgress * 255));
                    canvas.drawText(digits.get(i), shiftx, upOffset + getHeight() / 2.0f + textBounds.height() / 2.0f, paint);
                }
            }
            // Each slot advances by the widest digit width plus the gap, whatever the actual
            // glyph.
            shiftx += maxDigitWidth + fontSpaceSize;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //计算大小.
        int widtnModle = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //为了防止绘图时没有数据,
        measureDigits();
        // measureDigits runs just before this, so the digit lists match the current values before
        // any draw. Only dimensions set to WRAP_CONTENT take the computed size. If neither
        // dimension is WRAP_CONTENT, the result of super.onMeasure is kept.
        if (this.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(maxWidth, maxHeight);
        } else {
            if (this.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                setMeasuredDimension(maxWidth, heightSize);
            } else if (this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                setMeasuredDimension(widthSize, maxHeight);
            }
        }
    }

    /**
     * 功能描述:设置文字是否为粗体
     *
     */
    public void setBold(boolean bold) {
        // maxDigitWidth is compared against its existing value here, so a new setting can raise it
        // but not lower it.
        this.bold = bold;
        paint.setTextSize(fontSize);
        paint.setFakeBoldText(bold);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i <= 9; i++) {
            paint.getTextBounds(String.valueOf(i), 0, 1, textBounds);
            int digitWidth = textBounds.width();
            maxDigitWidth = Math.max(maxDigitWidth, digitWidth);
        }
    }

    /**
     * 功能描述:设置文字大小
     *
     */
    public void setFontSize(int fn) {
        // The argument is in dp and is converted to px before it is applied to the paint.
        this.fontSize = DensityUtils.dp2px(fn);
        paint.setTextSize(fontSize);
        paint.setFakeBoldText(bold);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i <= 9; i++) {
            paint.getTextBounds(String.valueOf(i), 0, 1, textBounds);
            int digitWidth = textBounds.width();
            maxDigitWidth = Math.max(maxDigitWidth, digitWidth);
        }
    }

    /**
     * 功能描述:设置文字间隙大小
     *
     */
    public void setFontSpaceSize(int fontSpaceSize) {
        // The spacing is given in dp and is applied between digit slots and in the width
        // calculation.
        this.fontSpaceSize = DensityUtils.dp2px(fontSpaceSize);
    }

    /**
     * 功能描述:设置变化最大移动距离
     *
     */
    public void setMaxMoveHeight(int maxMoveHeight) {
        // The travel distance is given in dp and is read both by the animators and by the height
        // calculation.
        this.maxMoveHeight = DensityUtils.dp2px(maxMoveHeight);
    }

    /**
     * 功能描述:设置文本
     *
     */
    public void setNumberNew(int number) {
        // Setting both values equal makes every position compare equal, so all digits draw at full
        // opacity with no animation.
        this.number = number;
        this.oldNumber = number;
        requestLayout();
        invalidate();
    }

    /**
     * 功能描述:设置文本颜色
     *
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        paint.setColor(textColor);
    }
}
