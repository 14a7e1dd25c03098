/*
 * A list that, when canSwipe is set, lets a row slide left by scrolling its content up to distance
 * pixels. A down event records the touched row as swipedView and closes it, along with any
 * different row left open. A move scrolls that row by the leftward drag. Up or cancel opens it
 * fully when the drag went past half the distance, and closes it otherwise. requestLayout closes
 * the current row and reports the item count to an optional listener.
 */
package com.pelranor.tianlang.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.realistj.allmodulebaselibrary.utils.DensityUtils;

public class SwipeListView extends JListView {
    /**
     * Maximum leftward scroll of a row in px. It defaults to 60 dp, while setDistance takes a
     * value already in px.
     */
    private int distance;
    private int downPosition;
    private int downX;
    private int downY;
    private boolean canSwipe;
    private ItemCountListener itemCountListener;
    private int moveX;
    private int moveY;
    /**
     * Adapter position of the row last touched or left open; -1 means none.
     */
    private int swipedPosition;
    private View swipedView;
    private int upX;
    private int upY;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.swipedPosition = -1;
        // The default distance is converted from dp so that it stays the same physical size on
        // every screen density.
        this.distance = DensityUtils.dp2px(getContext(), 60.0f);
        this.canSwipe = false;
    }

    public interface ItemCountListener {
        void onItemCountChanged(int count);
    }

    private void slideView(View view, float targetX) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "x", new float[]{0.0f, targetX});
        animator.setDuration(100L);
        animator.start();
    }

    public void resetSwipedView() {
        View view = this.swipedView;
        if (view != null) {
            view.scrollTo(0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.canSwipe) {
            return super.onTouchEvent(motionEvent);
        }
        int action = motionEvent.getAction();
        // Action codes are 0 down, 1 up, 2 move and 3 cancel. Up and cancel both fall through to
        // the release handling below.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    this.moveX = (int) motionEvent.getX();
                    this.moveY = (int) motionEvent.getY();
                    int pointToPosition = pointToPosition(this.moveX, this.moveY);
                    int moveDeltaX = this.downX - this.moveX;
                    // The row is dragged only while the finger stays on the row it went down on
                    // and moves left. For example, a 30 px leftward drag scrolls the row by 30,
                    // and a 90 px drag is capped at the distance.
                    if (this.downPosition == pointToPosition && this.swipedView != null && moveDeltaX > 0) {
                        int maxDistance = this.distance;
                        if (moveDeltaX >= maxDistance) {
                            moveDeltaX = maxDistance;
                        }
                        this.swipedView.scrollTo(moveDeltaX, 0);
                    }
                    return super.onTouchEvent(motionEvent);
                } else if (action != 3) {
                    return super.onTouchEvent(motionEvent);
                }
            }
            this.upX = (int) motionEvent.getX();
            this.upY = (int) motionEvent.getY();
            int upDeltaX = this.downX - this.upX;
            View view = this.swipedView;
            if (view != null && upDeltaX > 0) {
                int maxDistance = this.distance;
                // Releasing past half the distance opens the row fully. With a distance of 180 px,
                // a 100 px drag opens it, while a 60 px drag closes it and clears swipedPosition.
                if (upDeltaX >= maxDistance / 2) {
                    view.scrollTo(maxDistance, 0);
                    upDeltaX = this.distance;
                } else {
                    this.swipedPosition = -1;
                    view.scrollTo(0, 0);
                }
                // A release after more than 2 dp of swipe returns true without calling super, so
                // the list's own handling of that release is skipped.
                if (upDeltaX > DensityUtils.dp2px(getContext(), 2.0f)) {
                    return true;
                }
                return super.onTouchEvent(motionEvent);
            } else {
                return super.onTouchEvent(motionEvent);
            }
        } else {
            this.downX = (int) motionEvent.getX();
            this.downY = (int) motionEvent.getY();
            this.downPosition = pointToPosition(this.downX, this.downY);
            // getChildAt takes a visible-child index, so the adapter position is offset by the
            // first visible position. A touch outside any row gives an index out of range and
            // therefore no view.
            this.swipedView = getChildAt(this.downPosition - getFirstVisiblePosition());
            View downView = this.swipedView;
            if (downView != null) {
                downView.scrollTo(0, 0);
            }
            int lastPosition = this.swipedPosition;
            // When a different row is touched, the row left open by an earlier swipe is closed.
            if (!(lastPosition == -1 || lastPosition == this.downPosition)) {
                View childAt = getChildAt(lastPosition - getFirstVisiblePosition());
                if (childAt != null) {
                    childAt.scrollTo(0, 0);
                }
            }
            this.swipedPosition = this.downPosition;
            return super.onTouchEvent(motionEvent);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Every layout request, such as one that follows a data change, closes the current row and
        // reports getCount() to the listener.
        resetSwipedView();
        ItemCountListener listener = this.itemCountListener;
        if (listener != null) {
            listener.onItemCountChanged(getCount());
        }
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setOnItemCountChangeListener(ItemCountListener listener) {
        this.itemCountListener = listener;
    }
}
