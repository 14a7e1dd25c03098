/*
 * Draws a round count badge that the user can drag away from its resting centre. A thin bubble
 * joins it to a shrinking anchor circle until the stretch passes a limit. onTouchEvent moves the
 * state among idle, dragging, released and dismissed, and onDraw reads that state, the two centre
 * points and dragDistance to decide what to paint. On release the badge either springs back with
 * an overshoot animation or plays a frame-bitmap animation and disappears. Both animations report
 * through OnStateChangeListener. resetPositions, run on every size change or refresh, recentres
 * the points and recomputes the radii and distance thresholds from the view size.
 */
package com.pelranor.tianlang.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PointFEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build.VERSION_CODES;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.pelranor.tianlang.R;

/**
 * 可拖拽的视图控件
 * 
 */

public class DragNewsView extends View {

    /**
     * Decoded once in the constructor, one entry per frameResIds entry, so the frameIndex bound
     * checked against frameResIds.length in onDraw also bounds this array.
     */
    private Bitmap[] frameBitmaps;//黏连动画的帧Bitmap数组
    private Rect bitmapBounds;//Bitmap应用到的画布的矩形范围

    private Paint circlePaint;//画圆用的画笔
    private Path bubblePath;//水滴效果的Path路径

    private int badgeColor;
    private Paint textPaint;//文字的画笔(绘制消息个数用的)
    private String badgeText;//要绘制文字内容
    private Rect textBounds;
    private float badgeTextSize;
    private int badgeTextColor;

    private PointF anchorPoint;//拖拽控件的中心原点坐标
    private float baseRadius;//基本半径,中心点不动时的半径,大圆的半径
    /**
     * Starts equal to baseRadius and shrinks by dragDistance / 8 on each move while the drag is
     * still connected.
     */
    private float smallRadius;//中心控件半径
    /**
     * Equal to baseRadius after resetPositions and not changed elsewhere; it is the radius of the
     * circle drawn at dragPoint and the half-size of each dismissal frame.
     */
    private float bigRadius;//最大控件半径

    private PointF dragPoint;//拖拽点的中心坐标,即浮标
    /**
     * Updated on ACTION_DOWN and ACTION_MOVE; read by onDraw and by the ACTION_UP branch, so it
     * always holds the last touch distance from anchorPoint.
     */
    private float dragDistance;//拖拽时两个圆之间的中心距
    private float distanceMargin;//触发拖拽和消失的距离临界值
    private float maxDistance;//最大拉伸长度

    /**
     * The state only moves forward during one gesture: DOWN near the anchor gives dragging,
     * stretching past maxDistance - distanceMargin gives released, and UP leads to spring-back or
     * dismissal. The spring-back animation's end or resetPositions returns it to idle.
     */
    private final int stateIdle = 0;
    private final int stateDragging = 1;
    private final int stateReleased = 2;
    private final int stateDismissed = 3;
    private int state = stateIdle;
    /**
     * Set by the dismiss animator and runs from 0 up to frameResIds.length inclusive; the final
     * value draws no frame.
     */
    private int frameIndex;

    private int[] frameResIds = new int[]{R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    /**
     * Stays true after dismiss until resetPositions clears it, so frames are drawn for as long as
     * frameIndex is in range.
     */
    private boolean dismissing = false;
    /**
     * The initial true is overwritten in the constructor by the styleable attribute, whose default
     * is false.
     */
    private boolean canDrag = true;

    public DragNewsView(Context context) {
        this(context, null);
    }

    public DragNewsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragNewsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute is read by its position in the R.styleable.DragNewsView array, so the
        // indexes must follow that declaration's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragNewsView);
        badgeColor = typedArray.getColor(0, Color.RED);
        badgeText = typedArray.getString(3);
        // getDimension returns pixels, so the fallback of 12 is 12 px, not 12 sp.
        badgeTextSize = typedArray.getDimension(5, 12);
        badgeTextColor = typedArray.getColor(4, Color.WHITE);
        canDrag = typedArray.getBoolean(1, false);
        // Recycle only after every attribute has been read; the TypedArray cannot be used
        // afterwards.
        typedArray.recycle();

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(badgeColor);
        circlePaint.setStyle(Paint.Style.FILL);


        bubblePath = new Path();


        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(badgeTextColor);
        textPaint.setTextSize(badgeTextSize);
        textBounds = new Rect();


        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);//过滤一些，使图片变得平滑
        bitmapBounds = new Rect();
        frameBitmaps = new Bitmap[frameResIds.length];
        for (int i = 0; i < frameResIds.length; i++) {
            frameBitmaps[i] = BitmapFactory.decodeResource(getResources(), frameResIds[i]);
        }
    }

    /**
     * Both centre points go to the view centre, and all three radii start at half the shorter
     * side. Example: a 40x40 view gives a baseRadius of 20, maxDistance 160, distanceMargin 40,
     * and a connection that breaks at a distance of 120.
     */
    private void resetPositions(int width, int height) {
        if (anchorPoint == null) {
            anchorPoint = new PointF(width / 2, height / 2);
        } else {
            anchorPoint.set(width / 2, height / 2);
        }

        if (dragPoint == null) {
            dragPoint = new PointF(width / 2, height / 2);
        } else {
            dragPoint.set(width / 2, height / 2);
        }

        // Integer division before the assignment, so a 41x41 view also yields 20.
        bigRadius = smallRadius = baseRadius = Math.min(width, height) / 2;
        maxDistance = baseRadius * 8;
        distanceMargin = maxDistance / 4;

        dismissing = false;
        state = stateIdle;
    }

    /**
     * Sets the dismissed state before notifying, so onDismiss fires before the caller in
     * onTouchEvent sends onDismissRequested.
     */
    private void dismiss() {
        state = stateDismissed;
        dismissing = true;
        if (stateListener != null) {
            stateListener.onDismiss();
        }
        // With five resource ids the animator steps through 0..5 over 500 ms; onDraw skips the
        // last value 5, so the final frame shown is index 4.
        ValueAnimator dismissAnimator = ValueAnimator.ofInt(0, frameResIds.length);
        dismissAnimator.setInterpolator(new LinearInterpolator());
        dismissAnimator.setDuration(500L);
        dismissAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                frameIndex = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        dismissAnimator.start();
    }

    /**
     * PointFEvaluator exists only from API 21, hence the annotation here and on onTouchEvent.
     */
    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    private void springBack() {
        // The start and end values are fresh copies, so animating never writes into anchorPoint
        // itself.
        ValueAnimator springBackAnimator = ValueAnimator.ofObject(new PointFEvaluator(),
                new PointF(dragPoint.x, dragPoint.y),
                new PointF(anchorPoint.x, anchorPoint.y));
        springBackAnimator.setDuration(200);
        // A tension of 5 lets the badge pass the anchor briefly before settling on it.
        springBackAnimator.setInterpolator(new OvershootInterpolator(5f));
        springBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // dragPoint is replaced by the animator's value each frame. The state stays
                // dragging or released for the 200 ms, so a return from dragging still paints the
                // anchor circle and bubble.
                dragPoint = (PointF) animation.getAnimatedValue();
                invalidate();
            }
        });

        springBackAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onSpringBackFinished also fires after a spring-back from the released state,
                // where no onDragCancelled was sent.
                state = stateIdle;
                if (stateListener != null) {
                    stateListener.onSpringBackFinished();
                }
            }
        });

        springBackAnimator.start();
    }

    public boolean isCanDrag() {
        return canDrag;
    }

    /**
     * Uses the current measured size; it clears dismissing and the state, so a dismissed badge is
     * drawn again at the centre.
     */
    public void refresh() {
        resetPositions(getWidth(), getHeight());
        invalidate();
    }

    private Paint bitmapPaint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paint order is badge circle and text, then the anchor circle and bubble, then the
        // dismissal frame on top.
        if (state != stateDismissed) {
            canvas.drawCircle(dragPoint.x, dragPoint.y, bigRadius, circlePaint);
            if (!TextUtils.isEmpty(badgeText)) {
                textPaint.getTextBounds(badgeText, 0, badgeText.length(), textBounds);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // The baseline is pushed down by half the text bounds height so the centred text
                // sits roughly on the circle's centre.
                canvas.drawText(badgeText, dragPoint.x, dragPoint.y + textBounds.height() / 2, textPaint);
            }
        }

        // The anchor circle appears only while still connected; once released, only the circle at
        // dragPoint remains.
        if (state == stateDragging && dragDistance < maxDistance - distanceMargin) {
            canvas.drawCircle(anchorPoint.x, anchorPoint.y, smallRadius, circlePaint);
        }

        // 中心的控件不消失的话，画上连接的水滴效果
        if (state == stateDragging && dragDistance < maxDistance - distanceMargin) {
            // The bubble is a closed outline: from one side of the anchor circle, a quadratic
            // curve bows through the midpoint to the same side of the drag circle. A straight line
            // crosses that circle, and a second curve runs back to the anchor's other side.
            float startX = anchorPoint.x, startY = anchorPoint.y;
            float endX = dragPoint.x, endY = dragPoint.y;
            float controlX = (startX + endX) / 2;
            float controlY = (startY + endY) / 2;
            float dx = endX - startX;
            float dy = endY - startY;
            // Sine and cosine of the direction from anchor to drag point; multiplied by a radius
            // they give the offset perpendicular to that direction.
            float sinA = dy / dragDistance;
            float cosA = dx / dragDistance;
            float r1 = smallRadius, r2 = bigRadius;
            bubblePath.reset();
            // (-r·sin, +r·cos) is the perpendicular offset; the opposite sign picks the other side
            // of each circle.
            bubblePath.moveTo(startX - r1 * sinA, startY + r1 * cosA);
            bubblePath.quadTo(controlX, controlY, endX - r2 * sinA, endY + r2 * cosA);
            bubblePath.lineTo(endX + r2 * sinA, endY - r2 * cosA);
            bubblePath.quadTo(controlX, controlY, startX + r1 * sinA, startY - r1 * cosA);
            bubblePath.close();
            canvas.drawPath(bubblePath, circlePaint);
        }

        if (dismissing && frameIndex < frameResIds.length) {
            bitmapBounds.set((int) (dragPoint.x - bigRadius), (int) (dragPoint.y - bigRadius),
                    (int) (dragPoint.x + bigRadius), (int) (dragPoint.y + bigRadius));
            // A null source rectangle scales the whole bitmap into the 2·bigRadius square centred
            // on dragPoint.
            canvas.drawBitmap(frameBitmaps[frameIndex], null, bitmapBounds, circlePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetPositions(w, h);
    }

    @Override
    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging off, touches get the default View handling.
        if (!canDrag) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragDistance = (float) Math.hypot(event.getX() - anchorPoint.x, event.getY() - anchorPoint.y);
                // Example with baseRadius 20 and margin 40: a press within 60 px of the centre
                // starts a drag; anything further leaves the state idle.
                if (dragDistance < smallRadius + distanceMargin) {
                    state = stateDragging;
                } else {
                    state = stateIdle;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Both dragging and released states track the finger; only dragging updates
                // smallRadius or checks for the break.
                if (state != stateIdle) {
                    dragPoint.x = event.getX();
                    dragPoint.y = event.getY();
                    dragDistance = (float) Math.hypot(event.getX() - anchorPoint.x, event.getY() - anchorPoint.y);
                    if (state == stateDragging) {
                        if (dragDistance < maxDistance - distanceMargin) {
                            // Example with baseRadius 20: at a distance of 80, smallRadius becomes
                            // 10, and just before the 120 break it nears 5.
                            smallRadius = baseRadius - dragDistance / 8;
                        } else {
                            // Once released, the state never returns to dragging within the same
                            // gesture.
                            state = stateReleased;
                        }
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (state == stateDragging) {
                    springBack();
                    if (stateListener != null) {
                        stateListener.onDragCancelled();
                    }
                } else if (state == stateReleased) {
                    // After a break the badge springs back only if the finger came back within
                    // twice the last smallRadius, about 10 px in the 40x40 example; otherwise it
                    // is dismissed.
                    if (dragDistance < smallRadius * 2) {
                        springBack();
                    } else {
                        dismiss();
                        if (stateListener != null) {
                            stateListener.onDismissRequested();
                        }
                    }
                }
                break;
        }
        // Returning true claims the whole gesture, so MOVE and UP keep arriving here.
        return true;
    }

    /**控制是否支持拖拽代码*/
    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    /**五军区域计算*/
    private int fifthArmyCount = 0;
    /**
     * The shown number is always the sum of both stored counts, e.g. 3 here and 5 from
     * setWolfContent shows 8.
     */
    public void setFifthArmyContent(int fifthArmyCount) {
        this.fifthArmyCount = fifthArmyCount;
        int sum = fifthArmyCount + wolfCount;
        setNumberContent(sum);
    }

    /**设置消息的个数展示*/
    public void setNumberContent(int numberContent) {
        // Example: 150 shows "99+", and 0 or a negative count shows no text.
        String str = numberContent + "";
        // The colour is restored before the checks so a count that goes from 0 back to a positive
        // value makes the circle visible again.
        circlePaint.setColor(badgeColor);
        if (numberContent > 99) {
            str = "99+";
        } else if (numberContent <= 0) {
            str = "";
            // A transparent paint hides the circle, the anchor and the bubble together, since all
            // three share circlePaint.
            circlePaint.setColor(Color.TRANSPARENT);
        }
        badgeText = str;
        invalidate();
    }

    private OnStateChangeListener stateListener;

    /**
     * May be null; every callback site checks for null before calling.
     */
    public void setOnStateChangeListener(OnStateChangeListener stateListener) {
        this.stateListener = stateListener;
    }

    /**狼队区域*/
    private int wolfCount = 0;
    /**
     * Stores the count and shows its sum with fifthArmyCount, mirroring setFifthArmyContent.
     */
    public void setWolfContent(int present) {
        wolfCount = present;
        int sum = present + fifthArmyCount;
        setNumberContent(sum);
    }

    /**
     * onDragCancelled fires as a spring-back from a connected drag starts. onSpringBackFinished
     * fires when any spring-back ends, and onDismiss comes just before onDismissRequested.
     */
    public interface OnStateChangeListener {
        void onDragCancelled();

        void onDismissRequested();

        void onSpringBackFinished();

        void onDismiss();
    }
}
