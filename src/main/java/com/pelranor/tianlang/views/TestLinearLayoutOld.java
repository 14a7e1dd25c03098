/*
 * A vertical LinearLayout holding a header child and a content child, which moves its own scroll
 * offset between 0 (header fully shown) and headerHeight (header hidden). A descendant's nested
 * scrolls are consumed in onNestedPreScroll to hide or reveal the header before the descendant
 * moves. Fast nested flings snap the header fully open or closed through the shared Scroller,
 * which computeScroll applies frame by frame. Raw touches are watched in dispatchTouchEvent, which
 * drags the header once movement passes touchSlop and forwards every event to the superclass. One
 * second after the finger lifts, settleScroll may animate the header back open, depending on
 * targetView's position.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewConfigurationCompat;

import com.pelranor.tianlang.utils.LogUtils;
import com.dalvalio.ui.excel.ScrollablePanelWithNoDataRemindForFundStyle;
import com.dalvalio.ui.tlview.TLFrameLayout;
import com.dalvalio.ui.tlview.TLLinearLayout;

public class TestLinearLayoutOld extends LinearLayout {
    /**
     * Shared by settleScroll, settleScrollAt and onNestedPreFling; computeScroll turns its
     * progress into scrollTo calls, and ACTION_DOWN aborts it.
     */
    private Scroller scroller;

    //上一个和本次事件的y
    private float lastY;
    //手指按下时候的y
    private float downY;
    private float curY;
    /**
     * Finger movement since the previous MOVE event; positive means the finger moved down.
     */
    private float deltaY;
    private int touchSlop;
    /**
     * Set once a gesture passes touchSlop; cleared only by resetScrollFlags on UP or CANCEL.
     */
    private boolean isScrolling;
    private View headerView;
    private View footerView;
    /**
     * Largest allowed scroll offset, set in onMeasure to the header's measured height minus
     * fixedView's height.
     */
    private int headerHeight;


    /**
     * atTop and atBottom are computed once per gesture; the header is dragged only while both are
     * false.
     */
    private boolean atTop;
    private boolean atBottom;
    private boolean flagsPending=true;
    /**
     * Set true by the RecyclerView listener when its first item is completely visible, and set
     * false when the finger drags up; a downward drag reveals the header only while it is true.
     */
    private boolean isScrollToTop = false;






    public TestLinearLayoutOld(Context context) {
        super(context);
        initScroller(context);
    }

    public TestLinearLayoutOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public TestLinearLayoutOld(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller(context);
    }









    /**
     * 可以滑动的子级view（AbsListView或ScrollView等）
     */
    private View targetView;

    /**
     * 手指抬起一秒后调用：子级已滑到顶部时，将头部复位展开
     */
    private void settleScroll() {
        int scrollY = getScrollY();
        if (targetView instanceof AbsListView) {
            AbsListView listView = (AbsListView) targetView;
            // getChildAt(0) here is this layout's header child, not a list row.
            if (listView.getFirstVisiblePosition() == 0 && getChildAt(0).getTop() < headerHeight && scrollY != 0) {
                // Animates from the current offset back to 0, e.g. scrollY 120 moves by -120,
                // fully showing the header.
                scroller.startScroll(0, scrollY, 0, -scrollY);
            }
        } else if (targetView instanceof ScrollView) {
            ScrollView sv = (ScrollView) targetView;
            if (sv.getScrollY() < headerHeight && scrollY != 0) {
                scroller.startScroll(0, scrollY, 0, -scrollY);
            }
        }
        ViewCompat.g1(this);
    }





    /**
     * adapt：parent
     *      子级是否可以向下滑动
     */
    private boolean canChildScrollDown() {
        if (targetView == null) {
            // A null target counts as scrollable, so updateScrollFlags leaves atBottom false.
            return true;
        } else  {
            if (Build.VERSION.SDK_INT < 14) {
                if (targetView instanceof AbsListView) {
                    final AbsListView absListView = (AbsListView) targetView;
                    final int lvp = absListView.getLastVisiblePosition();
                    final int p = lvp - absListView.getFirstVisiblePosition();
                    // Scrollable down if the list has children and either the last visible
                    // position is below the item count or the last child's bottom extends past the
                    // height minus the top padding.
                    return absListView.getChildCount() > 0
                            && (lvp < absListView.getCount() || absListView
                            .getChildAt(p).getBottom() > absListView
                            .getHeight() - absListView.getPaddingTop());
                }
                return targetView.getScrollY() < (targetView.getHeight()-getHeight());
            } else {
                return ViewCompat.i(targetView, 1);
            }
        }
    }

    /**
     * adapt：parent
     *      子级是否可以向上滑动
     */
    private boolean canChildScrollUp() {
        if (targetView == null) {
            // A null target counts as scrollable, so updateScrollFlags leaves atTop false.
            return true;
        } else {
            if (Build.VERSION.SDK_INT < 14) {
                if (targetView instanceof AbsListView) {
                    final AbsListView absListView = (AbsListView) targetView;
                    // Scrollable up if rows exist and either the first visible row is past
                    // position 0 or its top lies above the top padding.
                    return absListView.getChildCount() > 0
                            && (absListView.getFirstVisiblePosition() > 0 || absListView
                            .getChildAt(0).getTop() < absListView.getPaddingTop());
                }
                return targetView.getScrollY() > 0;
            } else {
                return ViewCompat.i(targetView, -1);
            }
        }
    }
    /**
     * 根据滚动所处的位置，决定返回或者展开
     * @param distance
     */
    private void settleScrollAt(int distance) {
        // With headerHeight 200, distance 80 is under 100 and scrolls back to 0; distance 150
        // scrolls on by 50 to 200.
        if (distance < headerHeight / 2) {
            if (distance != 0) {
                scroller.startScroll(0, distance, 0, -distance);
            }
        } else {
            if (headerHeight != distance) {
                scroller.startScroll(0, distance, 0, headerHeight - distance);
            }
        }

    }


    /**
     * 随手指拖动头部，范围限制在0到headerHeight之间
     */
    private void dragScroll() {
        int scrollY = getScrollY();
        // Negated and scaled finger delta: the finger moving up 20px (deltaY -20) gives distance
        // 23, raising the offset.
        int distance = (int) (-deltaY * 1.15f);
        if (deltaY < 0) {
            //UP
            isScrollToTop = false;
            // Clamp so the offset never passes headerHeight, e.g. scrollY 190, headerHeight 200,
            // distance 23 becomes 10.
            if ((scrollY + distance) > headerHeight)
                distance = headerHeight - scrollY;

            if (scrollY < headerHeight)
                scrollBy(0, distance);
        } else {
            //DOWN
            if (scrollY + distance < 0)
                distance = -scrollY;
            LogUtils.log("滑动","isScrollToTop="+isScrollToTop);
            // Clamped above so the offset never drops below 0.
            if (scrollY > 0&&isScrollToTop) {
                scrollBy(0, distance);
            }
        }
    }

    /**
     * adapt: parent
     * 初始化一些参数
     *
     * @param context
     */
    private void initScroller(Context context) {
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // A drag starts only after the finger moves more than this paging slop from downY.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }



    /**
     * adapt: parent
     * 更新上下滑动到头的信息
     */
    private void updateScrollFlags() {
        // Runs on the first MOVE with a nonzero delta; flagsPending stays false until
        // resetScrollFlags, so the flags hold for the rest of the gesture.
        if (flagsPending && deltaY != 0) {
            // 根据子级能否继续滑动确定atTop/atBottom
            atTop = !canChildScrollUp();
            // Example: if the first move is downward while the child cannot scroll up, atTop stays
            // true and the whole gesture leaves the header alone.
            if (deltaY < 0)
                atTop = false;

            atBottom = !canChildScrollDown();
            if (deltaY > 0)
                atBottom = false;

            flagsPending = false;
        }
    }
    /**
     * adapt: parent
     * 重置flag
     */
    private void resetScrollFlags() {
        flagsPending = true;
        // Both true blocks any drag until updateScrollFlags recomputes them on the next gesture.
        atTop = true;
        atBottom = true;

        isScrolling = false;
    }
    /**
     * Any message, whatever its contents, runs settleScroll; pending messages are removed on
     * ACTION_DOWN and on detach.
     */
    private Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            settleScroll();
        }
    };
    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the animation runs, each frame moves the layout to the scroller's current Y.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            ViewCompat.g1(this);
        }
    }

    //根据触摸事件拖动头部，事件仍交给父类分发
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Drop a pending settle and stop any animation so the finger takes over from the
                // current offset.
                resetHandler.removeCallbacksAndMessages(null);
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastY = ev.getY();
                downY = lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                curY = ev.getY();
                deltaY = curY - lastY;

                updateScrollFlags();

                if (!atTop&&!atBottom) {
                    if (!isScrolling) {//非滑动状态判断是否进入滑动
                        // Measured from downY, so slow moves add up until they pass the slop.
                        if (Math.abs(downY - curY) > touchSlop) {//移动超过touchSlop后进入滑动状态
                            isScrolling = true;
                        }
                    } else {
                        dragScroll();
                    }
                }

                // Updated even when not dragging so each deltaY covers just one event.
                lastY = curY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetScrollFlags();
                // Queues settleScroll one second after the gesture ends.
                resetHandler.sendMessageDelayed(resetHandler.obtainMessage(), 1000);
                break;
        }
        // The result comes only from the superclass, so children still receive every touch.
        return super.dispatchTouchEvent(ev);
    }



    /**
     * Its measured height is subtracted from headerHeight, so that much of the header stays on
     * screen when collapsed.
     */
    private View fixedView;
    /**
     * When false, nested pre-scrolls and large pre-flings leave the header where it is.
     */
    private boolean needNestedScroll = true;

    public boolean isNeedNestedScroll() {
        return needNestedScroll;
    }

    public void setIsNeedNestedScroll(boolean needNestedScroll) {
        this.needNestedScroll = needNestedScroll;
    }

    public void setFixedView(View view) {
        fixedView = view;
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps settleScroll from running after the view leaves the window.
        resetHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // More than two children is rejected; the first is the header and the last the footer, the
        // same view when there is only one.
        if (getChildCount() > 2)
            throw new IllegalStateException("TestLinearLayout 只能拥有两个childview");
        headerView = getChildAt(0);
        footerView = getChildAt(getChildCount() - 1);
        //recyclerview添加滚动监听
        androidx.recyclerview.widget.RecyclerView rv= (androidx.recyclerview.widget.RecyclerView) ((TLLinearLayout)((TLFrameLayout)((ScrollablePanelWithNoDataRemindForFundStyle)((LinearLayout)TestLinearLayoutOld.this
                .getChildAt(1))
                .getChildAt(1))
                .getChildAt(0))
                .getChildAt(0))
                .getChildAt(1);
        // The RecyclerView is reached through a fixed chain of child indexes and casts, so the
        // layout must nest exactly these types at these positions.
        rv.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Requires a LinearLayoutManager; only position 0 sets the flag, and nothing here
                // sets it back to false.
                int firstVisible = ((androidx.recyclerview.widget.LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (firstVisible==0){
                    isScrollToTop = true;
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(0, widthMeasureSpec);
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        measureChild(footerView, widthMeasureSpec, heightMeasureSpec);
        headerHeight = headerView.getMeasuredHeight();
        // Height is the spec height plus the header, e.g. 1000 + 200 = 1200, so the content can
        // fill the view once the header scrolls away.
        setMeasuredDimension(w, headerHeight + getDefaultSize(0, heightMeasureSpec));
        // Applied after setMeasuredDimension: header 200 with fixed 50 gives a maximum offset of
        // 150.
        if (fixedView != null)
            headerHeight -= fixedView.getMeasuredHeight();
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Velocity is compared against headerHeight as a threshold, e.g. headerHeight 200 and
        // velocityY 3000 snaps.
        if (Math.abs(velocityY) > headerHeight) {
            if (isNeedNestedScroll() == false)
                return super.onNestedPreFling(target, velocityX, velocityY);
            // Positive velocity hides the header fully; negative reopens it.
            if (velocityY > 0) {
                scroller.startScroll(getScrollX(), getScrollY(), 0, headerHeight - getScrollY());
            } else {
                scroller.startScroll(getScrollX(), getScrollY(), 0, 0 - getScrollY());
            }
            // Triggers computeScroll so the started animation runs.
            invalidate();
        }
        // Returns the superclass result, so the target still gets to fling.
        return super.onNestedPreFling(target, velocityX, velocityY);
    }
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);

        //确保横向滚动有效
        if (Math.abs(dx) * 1.5 > Math.abs(dy))
            return;

        boolean hiddenTop = dy > 0 && getScrollY() < headerHeight;
        // Revealing happens only once the target can no longer scroll up, so content reaches its
        // top first.
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);

        if (hiddenTop || showTop) {
            if (isNeedNestedScroll() == false) {
                return;
            }
            // Clamp to the range 0..headerHeight, e.g. offset 180, headerHeight 200, dy 50 becomes
            // 20.
            if (getScrollY() + dy > headerHeight) {
                dy = headerHeight - getScrollY();
            }
            if (getScrollY() + dy < 0) {
                dy = 0 - getScrollY();
            }
            scrollBy(0, dy);
            // Reports the used distance so the target scrolls only the remainder.
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts every nested scroll on any axis; direction filtering happens in
        // onNestedPreScroll.
        return true;
    }
}
