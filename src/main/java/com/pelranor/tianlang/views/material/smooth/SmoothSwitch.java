package com.pelranor.tianlang.views.material.smooth;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 开关：圆角轨道加圆形滑块，打开时轨道为蓝色、滑块在右，可带动画切换
 */
public class SmoothSwitch extends SmoothCompoundButton {
    private static final int COLOR_ON = Color.parseColor("#1481F0");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /** 滑块位置：0 在左，1 在右 */
    private float progress;
    private ValueAnimator animator;

    public SmoothSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onCheckedChanged(boolean animate) {
        float target = isChecked() ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            animator = ValueAnimator.ofFloat(progress, target).setDuration(200);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float radius = height / 2f;
        track.set(0, 0, getWidth(), height);
        paint.setColor(progress > 0.5f ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        float inset = height * 0.08f;
        float cx = radius + (getWidth() - height) * progress;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
