/*
 * A text view that draws a translucent circle that grows from the point of each touch.
 * onTouchEvent records the touch point and the maximum radius, then starts a RippleTimer. Each
 * tick of the timer raises radius and redraws, and onDraw paints the circle at that size. A static
 * flag blocks new ripples while a timer runs, and onFinish with resetPending clears the circle on
 * the next frame.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class JRippleTextView extends JBaseTextView {

    private Context context;
    private Paint paint;
    private int rippleColor = Color.parseColor("#11000000");
    private float viewWidth = 0, viewHeight = 0;
    private float touchX = 0, touchY = 0;
    private float radius = 0;
    /**
     * Starts true, so the first draw clears radius; onTick sets it false and onFinish sets it true
     * again.
     */
    private boolean resetPending = true;
    private int steps = 25;
    private long duration = 250;
    private int pointerId = -1;
    private int minRadiusPx = dpToPx(0, getResources());
    private float currentSize = minRadiusPx;
    /**
     * Static, so while any instance's ripple runs, touches on every JRippleTextView start no new
     * ripple.
     */
    private static boolean tapEnabled = true;


    public JRippleTextView(Context context) {
        this(context, null);
    }

    public JRippleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JRippleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        setContext(context);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rippleColor);
    }

    private float measureSize(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    /**
     * Half of the larger measured side; for example, 200 by 80 gives 100.
     */
    private void computeRadius() {
        if (viewWidth > viewHeight) {
            radius = viewWidth;
        } else {
            radius = viewHeight;
        }
        radius = radius / 2;
    }

    public Context getJContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(touchX, touchY, radius, paint);
        // After the final frame, radius is set to 0 and one more redraw is requested, so the
        // circle is drawn at zero size.
        if (resetPending) {
            resetPending = false;
            radius = 0;
            invalidate();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        radius = 0;
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These are the spec sizes, not the final view size, and they are what computeRadius uses.
        viewWidth = measureSize(widthMeasureSpec);
        viewHeight = measureSize(heightMeasureSpec);
        // An UNSPECIFIED height has no useful size, so the height that super measured is used
        // instead.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            viewHeight = getMeasuredHeight();
        }
        // Under AT_MOST the view takes the full width the parent offers, instead of the width of
        // its text.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            setMeasuredDimension((int) viewWidth, (int) viewHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!tapEnabled) {
            return super.onTouchEvent(event);
        }

        event.getAction();
        // Runs for any touch action while tapEnabled is true, so the down event normally starts
        // the ripple. Later events arrive while the timer has tapEnabled false.
        computeRadius();
        touchX = event.getX();
        touchY = event.getY();
        // With 250ms and 25 steps, the timer ticks every 10ms.
        new RippleTimer(duration, duration / steps).start();

        return super.onTouchEvent(event);
    }


    /**
     * Timer responsible of rendering the view
     */
    class RippleTimer extends CountDownTimer {
        private int step;
        private float stepDelta;

        public RippleTimer(final long millisInFuture, final long countDownInterval) {

            super(millisInFuture, countDownInterval);

            this.step = 0;
            // Each step adds half of one 25th of the maximum radius; for example, radius 100 gives
            // a delta of 2, so the circle grows to about 50.
            this.stepDelta = (radius / steps) / 2;
            // Clears the radius set by computeRadius, so the growth starts from zero.
            radius = 0;
            tapEnabled = false;
            step = 1;

        }

        @Override
        public
        void onFinish() {
            radius = 0;
            resetPending = true;
            invalidate();
            // Ripples may start again only after the timer ends.
            tapEnabled = true;
        }

        @Override
        public
        void onTick(final long l) {
            resetPending = false;
            // The first tick uses step 1, so the circle is never drawn at zero size while it is
            // growing.
            radius = stepDelta * step++;
            invalidate();
        }
    }
}
