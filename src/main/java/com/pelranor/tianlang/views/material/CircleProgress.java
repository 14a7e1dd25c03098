package com.pelranor.tianlang.views.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 转圈的加载进度：一段圆弧不停旋转
 */
public class CircleProgress extends View {

    private static final int SWEEP_ANGLE = 270;
    private static final int STEP_ANGLE = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int startAngle = 0;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(4);
    }

    /**
     * 圆弧的线宽(px)
     */
    public void setOutCircleWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, startAngle, SWEEP_ANGLE, false, paint);
        if (getVisibility() == VISIBLE) {
            startAngle = (startAngle + STEP_ANGLE) % 360;
            postInvalidateOnAnimation();
        }
    }
}
