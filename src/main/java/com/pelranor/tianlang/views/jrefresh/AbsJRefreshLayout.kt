/*
 * A vertical pull-to-refresh and pull-to-load container that subclasses configure through
 * setRefreshMode and setOnRefreshListener. It wraps one content view with an inflated header above
 * it and a footer below it, each remindHeight tall, plus optional fixed views inflated from layout
 * ids. dispatchTouchEvent watches vertical drags, and once the content can no longer scroll in the
 * drag direction it scrolls this whole group: a negative scrollY reveals the header and a positive
 * one reveals the footer, while status tracks the phase. On release past half of remindHeight it
 * calls the listener and starts a timeout countdown. Otherwise reset animates back through the
 * Scroller and computeScroll.
 */
package com.pelranor.tianlang.views.jrefresh

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Scroller
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.pelranor.tianlang.R
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.views.material.CircleProgress
import com.dalvalio.ui.tlview.TLViewGroup
import com.dalvalio.ui.tlview.detachParent

import kotlin.math.max

/**
 * The group's own scrollY is the only pull offset. layoutChild places the header at negative y and
 * the footer below the bottom edge, so scrolling is what brings them into view.
 */
@Suppress("PropertyName")
abstract class AbsJRefreshLayout(context: Context, attrs: AttributeSet?) :
    TLViewGroup(context, attrs) {

    //当前状态
    protected enum class Status {
        /**
         * refresh and load mean the header or footer is being pulled open. The _back states mean
         * the content can scroll again while the pull is pushed back. refreshing and loading mean
         * the user released past the threshold and the listener was called.
         */
        normal, refresh, refresh_back, refreshing, load, load_back, loading
    }

    val tag = "RefreshLayout" //log标签

    //刷新的距离
    protected val remindHeight: Float = dip2px(50f)

    //刷新模式
    protected var mode = Mode.MODE_NORMAL

    //上方固定布局、下方固定布局
    protected var mStableHeaderViewId = -1
    /**
     * Ids of -1 mean there is no fixed view. layoutChild uses the fixed header height both as that
     * view's bottom coordinate and as the amount the content is pushed down. It uses the fixed
     * footer height to shrink the content's bottom.
     */
    protected var mStableHeaderViewHeight = -1
    protected var mStableFooterViewId = -1
    protected var mStableFooterViewHeight = -1

    //当前状态
    protected var status = Status.normal

    //内容布局Scroller
    private val scroller: Scroller = Scroller(context)

    //x,y
    private var pressY = 0f
    /**
     * pressY holds the y of ACTION_DOWN and moveY the latest y. resetY is the anchor recorded on
     * the first move after the content hits its edge, and later pulls are measured from it, with 0
     * meaning no anchor yet.
     */
    private var moveY = 0f
    private var resetY = 0f

    //偏移y
    private var offsetY = 0f

    //阻尼(降低下拉、上拉的快度)
    private var blockValue = 20

    //阻力(每此下滑距离的系数，如放大1.2倍或缩小2倍等)
    private val accelerate = 0.1f

    //刷新时间(毫秒)
    protected var refreshTimeOut = 10000L

    //倒计时
    private var timer: Timer? = null

    //内容布局
    protected var mContentView: View? = null

    //实际显示的内容
    protected var mRealContentView: View? = null
    protected var mHeaderView: View? = null
    protected var mFooterView: View? = null
    protected var mNoDataView: View? = null
    protected var mStableHeaderView: View? = null
    protected var mStableFooterView: View? = null

    /**
     * isNoMoreData is forwarded to onLoad. When canRefresh is false, handleTouchEvent skips all
     * pull handling and only dispatches to children.
     */
    protected var onJRefreshListener: OnJRefreshListener? = null //加载监听
    protected var isNoMoreData = false //没有数据了
    protected var canRefresh = true //true 可以刷新(默认可以刷新)

    /**
     * Set by onLayout only once the group holds more than one child, so all four stay 0 during the
     * first layout pass.
     */
    private var layoutLeft = 0 //左边
    private var layoutTop = 0 //上边
    private var layoutRight = 0 //右边
    private var layoutBottom = 0 //底边

    /**
     * The header, footer and no-data view are built eagerly. The fixed views are inflated here
     * only if their id is already set, and they are cached so the later add calls reuse the same
     * instances.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mHeaderView = getHeaderView()
        mFooterView = getFooterView()
        mNoDataView = getNoDataView()
        if (mStableFooterViewId != -1) {
            getStableFooterView()
        }
        if (mStableHeaderViewId != -1) {
            getStableHeaderView()
        }
    }

    //初始化View
    abstract fun setRefreshMode(mode: Mode?, contentView: View?)

    //初始化需要显示的view
    private fun add() {
        addedStableHeaderView()
        when (mode) {
            Mode.MODE_REFRESH -> {
                addHeaderView()
                addContentView()
            }
            Mode.MODE_LOAD -> {
                addContentView()
                addFooterView()
            }
            Mode.MODE_BOTH -> {
                addHeaderView()
                addContentView()
                addFooterView()
            }
            else -> {
            }
        }
        addStableFooterView()
    }

    private fun addContentView() {
        // The content is detached first because addView rejects a view that still has a parent.
        // Any exception here is dropped.
        try {
            mRealContentView?.let {
                detachParent(it)
                addView(mRealContentView)
            }
        } catch (e: Exception) {
        }
    }

    private fun addFooterView() {
        addView(mFooterView)
    }

    private fun addHeaderView() {
        addView(mHeaderView)
    }

    private fun addStableFooterView() {
        if (mStableFooterViewId == -1) {
            return
        }
        addView(getStableFooterView())
    }

    private fun addedStableHeaderView() {
        if (mStableHeaderViewId == -1) {
            return
        }
        addView(getStableHeaderView())
    }

    //获取头部View
    private fun getHeaderView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.j_refresh_header_layout, null)
        val pro = view.findViewById<CircleProgress>(R.id.header_pro)
        pro.setOutCircleWidth(dip2px(2f).toInt())
        val params =
            ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, remindHeight.toInt())
        detachParent(view)
        view.layoutParams = params
        return view
    }

    //获取尾部view
    private fun getFooterView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.j_refresh_footer_layout, null)
        val pro = view.findViewById<CircleProgress>(R.id.footer_pro)
        pro.setOutCircleWidth(dip2px(2f).toInt())
        val params =
            ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, remindHeight.toInt())
        detachParent(view)
        view.layoutParams = params
        return view
    }

    //上拉加载提示语
    private fun getLoadTextView(): TextView =
        mFooterView?.findViewById<TextView>(R.id.footer) as TextView

    //无数据时显示的view
    private fun getNoDataView(): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.j_refresh_no_data_layout, null)
        val pParams = ViewGroup.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        detachParent(view)
        view.layoutParams = pParams
        return view
    }

    //刷新提示语
    private fun getRefreshTextView(): TextView =
        mHeaderView?.findViewById<TextView>(R.id.header) as TextView

    //刷新时的准备文字
    protected val refreshText = "即将刷新..."
    protected val refreshingText = "正在刷新..."
    protected val refreshCancelText = "取消刷新..."

    //加载时的准备文字
    protected val loadText = "即将加载..."
    protected val loadingText = "正在加载..."
    protected val loadCancelText = "取消加载..."

    protected val legalText =
        "只支持ListView、ScrollView、RecyclerView、FrameLayout、LinearLayout、RelativeLayout"
    /**
     * True for the listed container types and for the no-data view.
     */
    protected fun isLegalMContentView(view: View): Boolean {
        return view is ListView || view is ScrollView || view is RecyclerView
                || view == mNoDataView || view is FrameLayout
                || view is LinearLayout || view is RelativeLayout
                || view is NestedScrollView
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action
        if (action != null && action == MotionEvent.ACTION_DOWN) {
        } else if (action != null && action == MotionEvent.ACTION_MOVE) {
        } else if (action != null && action == MotionEvent.ACTION_UP) {
        } else if (action != null && action == MotionEvent.ACTION_CANCEL) {
        }
        return super.onTouchEvent(event)
    }

    /**
     * Stops the timeout, clears the anchor and returns to normal. It then animates scrollY back to
     * 0 over 10 ms. For example, from scrollY -80 the Scroller runs dy 80, and computeScroll
     * applies each step after postInvalidate.
     */
    protected fun reset() {
        timer?.cancel()
        timer = null
        resetY = 0f
        status = Status.normal
        if (!scroller.isFinished)
            scroller.forceFinished(true)
        scroller.startScroll(scrollX, scrollY, 0, -scrollY, 10)
        postInvalidate()
    }

    //是否是在上拉加载
    fun isMoveUp(): Boolean {
        return moveY < pressY
    }

    //是否在取消刷新
    fun isCancelingRefresh(): Boolean {
        return -scrollY < remindHeight / 2
    }

    //是否在取消加载
    fun isCancelingLoad(): Boolean {
        return scrollY < remindHeight / 2
    }

    //获取固定下方view
    fun getStableFooterView(): View? {
        if (mStableFooterView != null) {
            return mStableFooterView
        }
        val view = LayoutInflater.from(context).inflate(mStableFooterViewId, this, false)
        detachParent(view)
        mStableFooterView = view
        return view
    }

    //获取固定上方view
    fun getStableHeaderView(): View? {
        if (mStableHeaderView != null) {
            return mStableHeaderView
        }
        if (mStableHeaderViewId == -1) {
            return null
        }
        val view = LayoutInflater.from(context).inflate(mStableHeaderViewId, this, false)
        LogUtils.d(tag, "stableHeaderView.w=" + view.width + ",stableHeaderView.h=" + view.height)
        detachParent(view)
        mStableHeaderView = view
        return view
    }

    /**
     * Any exception in the handling makes the event count as not consumed.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        try {
            return handleTouchEvent(event)
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Every path ends in super.dispatchTouchEvent, so children still get the full gesture and the
     * pull only adds group scrolling on top. On the first move at the content's edge, the anchor
     * is set to event.y and nothing scrolls. Later moves pass event.y minus the anchor: for
     * example, anchor 600 and finger 400 give -200, which offsetLoad turns into a 10 px scroll.
     */
    fun handleTouchEvent(event: MotionEvent?): Boolean {
        if (!canRefresh) {
            return super.dispatchTouchEvent(event)
        }
        val action = event?.action
        if (action != null && action == MotionEvent.ACTION_DOWN) {
            pressY = event!!.y
        } else if (action != null && action == MotionEvent.ACTION_MOVE) {
            moveY = event!!.y
            if (isMoveUp()) {
                // If there is no content view, the pull logic is skipped entirely.
                val canUp = mRealContentView?.canScrollVertically(1) ?: return super.dispatchTouchEvent(event)
                if (!canUp) {
                    offsetY = 0f
                    val offY = event.y - resetY
                    if (resetY == 0f) {
                        resetY += offY
                        return super.dispatchTouchEvent(event)
                    }
                    offsetLoad(canUp, offY)
                } else {
                    resetY = 0f
                    if (status == Status.load || status == Status.load_back) {
                        val offY = event.y - offsetY
                        if (offsetY == 0f) {
                            offsetY += offY
                            return super.dispatchTouchEvent(event)
                        }
                        offsetLoad(canUp, offY)
                    }
                }
            } else {
                val canDown = mRealContentView?.canScrollVertically(-1) ?: return super.dispatchTouchEvent(event)
                if (!canDown) {
                    offsetY = 0f
                    val offY = event.y - resetY
                    if (resetY == 0f) {
                        resetY += offY
                        return super.dispatchTouchEvent(event)
                    }
                    offsetRefresh(canDown, offY)
                } else {
                    resetY = 0f
                    if (status == Status.refresh || status == Status.refresh_back) {
                        val offY = event.y - offsetY
                        if (offsetY == 0f) {
                            offsetY += offY
                            return super.dispatchTouchEvent(event)
                        }
                        offsetRefresh(canDown, offY)
                    }
                }
            }
        } else if (action != null && action == MotionEvent.ACTION_UP) {
            if (status == Status.refreshing) {

            } else if (status == Status.loading) {

            } else if (status == Status.load) {
                if (!isCancelingLoad()) {
                    status = Status.loading
                    onJRefreshListener?.onLoad(isNoMoreData)
                    restartTimer()
                    getLoadTextView().text = loadingText
                    // Clamps the pull, then settles at remindHeight. For example, with 100.5:
                    // scrollY 70 → scrollBy((100.5-70).toInt()=30) → 100.
                    if (scrollY > remindHeight) {
                        setScrollY(remindHeight.toInt())
                    }
                    scrollBy(0, (remindHeight - scrollY).toInt())
                } else {
                    reset()
                }
            } else if (status == Status.refresh) {
                if (!isCancelingRefresh()) {
                    status = Status.refreshing
                    onJRefreshListener?.onRefresh()
                    restartTimer()
                    getRefreshTextView().text = refreshingText
                    // Mirror of the load case. For example, scrollY -70 →
                    // scrollBy(-(100.5-70).toInt()=-30) → -100, which leaves the header fully
                    // shown.
                    if (-scrollY > remindHeight) {
                        setScrollY(-remindHeight.toInt())
                    }
                    scrollBy(0, -(remindHeight + scrollY).toInt())
                } else {
                    reset()
                }
            } else {
                reset()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    //重新开始倒计时
    private fun restartTimer() {
        if (timer != null) {
            timer = null
        }
        timer = Timer(refreshTimeOut, 1000)
        timer?.start()
    }

    //下拉刷新处理
    fun offsetRefresh(isUp: Boolean, moveY: Float) {
        if (status == Status.load || status == Status.refreshing) {
            return
        }
        if (mode != Mode.MODE_BOTH && mode != Mode.MODE_REFRESH) {
            return
        }
        val offset = moveY / blockValue
        if (isUp) {
            status = Status.refresh_back
            if (isCancelingRefresh()) {
                getRefreshTextView().text = refreshCancelText
            }
            // Nothing happens if the header is hidden or the finger has moved down since the
            // anchor. For example, scrollY -60 and offset -2 give -20, so the group scrolls by 20
            // to -40. The scrollY clamp stops it at 0.
            if (scrollY >= 0 || offset > 0) {
                return
            }
            val temOffset = offset / accelerate
            scrollBy(0, -(if (temOffset < scrollY) scrollY.toFloat() else temOffset).toInt())
        } else {
            status = Status.refresh
            getRefreshTextView().text = refreshText
            if (-scrollY >= remindHeight) {
                return
            }
            // Upward movement while the header is closed is ignored. Otherwise the step is capped
            // so scrollY ends exactly at -remindHeight: for example, scrollY -90 with offset 15
            // would reach -105, so it scrolls -10 instead (with remindHeight 100).
            if (scrollY - offset >= 0) {
                return
            }
            val o = scrollY - offset
            scrollBy(0, -(if (o < -remindHeight) remindHeight + scrollY else offset).toInt())
        }
    }

    //上拉加载处理
    fun offsetLoad(isDown: Boolean, moveY: Float) {
        if (status == Status.refresh || status == Status.loading) {
            return
        }
        if (mode != Mode.MODE_BOTH && mode != Mode.MODE_LOAD) {
            return
        }
        val offset = moveY / blockValue
        if (isDown) {
            status = Status.load_back
            if (isCancelingLoad()) {
                getLoadTextView().text = loadCancelText
            }
            if (scrollY <= 0 || offset < 0) {
                return
            }
            val temOffset = offset / accelerate
            scrollBy(0, -(if (temOffset >= scrollY) scrollY.toFloat() else temOffset).toInt())
        } else {
            status = Status.load
            getLoadTextView().text = loadText
            if (scrollY >= remindHeight) {
                return
            }
            if (scrollY < 0) { //已经回到原位，下拉会出现2或3个px
                return
            }
            val o = scrollY - offset
            scrollBy(0, -(if (o > remindHeight) scrollY - remindHeight else offset).toInt())
        }
    }

    /**
     * Runs on each redraw and applies the Scroller animation started by reset.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
        }
    }

    //dp转px
    protected fun dip2px(dpValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    //计时
    private inner class Timer constructor(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            if (status == Status.refreshing || status == Status.loading) {
                if (onJRefreshListener != null) {
                    onJRefreshListener?.onTimeOut(refreshTimeOut)
                }
            }
        }
    }

    abstract fun setOnRefreshListener(onJRefreshListener: OnJRefreshListener)

    /**
     * Stacks the children downward from y 0 minus remindHeight, so the header occupies
     * [-remindHeight, 0] above the visible area. The content then starts at 0, or below the fixed
     * header. The footer starts where the content and fixed footer end, below the visible area. If
     * the content is not attached, it is re-added first, and its own over-scroll is disabled so it
     * does not compete with the pull.
     */
    fun layoutChild() {

        if (mRealContentView == null) {
            return
        }
        if (getRealContentViewIndex() == -1) {
            setRealContentView(if (mRealContentView != null) mRealContentView!! else mContentView!!)
        }
        mRealContentView?.overScrollMode = View.OVER_SCROLL_NEVER
        var top = getRealContentViewTop()
        if (mode == Mode.MODE_BOTH || mode == Mode.MODE_REFRESH) {
            top -= remindHeight.toInt()
            mHeaderView?.layout(layoutLeft, top, width, getRealContentViewTop())
            top += mHeaderView!!.height
        }
        mStableHeaderView?.let {
            it.layout(layoutLeft, top, width, mStableHeaderViewHeight)
            top += mStableHeaderViewHeight
        }
        mRealContentView?.let {
            it.layout(layoutLeft, top, width, if (mStableFooterView == null) height else height - mStableFooterViewHeight)
            top += it.height
        }
        mStableFooterView?.let {
            it.layout(layoutLeft, top, width, layoutBottom)
            top += it.height
        }
        if (mode == Mode.MODE_BOTH || mode == Mode.MODE_LOAD) {
            // Before onLayout has recorded bounds, layoutBottom is 0, so the footer is given
            // remindHeight from its top instead.
            if (layoutBottom == 0) {
                mFooterView?.layout(layoutLeft, top, width, top + remindHeight.toInt())
            } else {
                mFooterView?.layout(
                    layoutLeft,
                    top,
                    width,
                    layoutBottom + remindHeight.toInt()
                )
            }
        }
    }

    /**
     * With one child (the inflated content), add builds the full child list. Later passes only
     * record bounds. layoutTop is always 0, whatever t is. Exceptions are dropped.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        try {
            if (childCount > 1) {
                layoutLeft = l
                layoutTop = 0
                layoutRight = width
                layoutBottom = height
            } else {
                add()
            }
            layoutChild()
        } catch (e: Exception) {

        }
    }

    /**
     * Each child is measured against this group's specs. For AT_MOST or UNSPECIFIED, the width is
     * the widest child and the height is the sum of all child heights. For example, header 100,
     * content 800 and footer 100 give 1000. EXACTLY keeps the given size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val childCount = childCount
        val view = getChildAt(0)

        if (childCount == 1) {
            isLegalMContentView(view)
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val pLp = child.layoutParams
            val childWidthSpec = getChildMeasureSpec(
                widthMeasureSpec,
                child.paddingLeft + child.paddingRight,
                pLp.width
            )
            val childHeightSpec = getChildMeasureSpec(
                heightMeasureSpec,
                child.paddingTop + child.paddingBottom,
                pLp.height
            )
            child.measure(childWidthSpec, childHeightSpec)
        }
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            widthSize = 0
            for (i in 0 until childCount) {
                widthSize = max(widthSize, getChildAt(i).measuredWidth)
            }
        } else if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = 0
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = 0
            for (i in 0 until childCount) {
                heightSize += getChildAt(i).measuredHeight
            }
        } else if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = 0
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Returns -1 when the current content view is not a child of this group.
     */
    private fun getRealContentViewIndex(): Int {
        val count = childCount
        for (i in 0 until count) {
            if (getChildAt(i) == mRealContentView) {
                return i
            }
        }
        return -1
    }

    /**
     * The origin layoutChild builds its stack from.
     */
    private fun getRealContentViewTop(): Int {
        return 0
    }

    /**
     * show selects the data content, and false selects the no-data view. It returns early if that
     * view is already the current one. Otherwise it hides and removes the current view, then adds
     * the other.
     */
    protected fun setContentView(show: Boolean) {
        //属于数据，或内容
        if (!show && mRealContentView == mNoDataView || show && mRealContentView == mContentView) {
            return
        }
        mRealContentView?.visibility = View.GONE
        removeViewInLayout(mRealContentView)
        if (show) {
            setRealContentView(mContentView!!)
        } else {
            setRealContentView(mNoDataView!!)
        }
        postInvalidate()
    }

    /**
     * Acts only when the current content is not a child. It inserts the view after the header if
     * the header is first, or at index 0 otherwise. It lays the view out at full size immediately,
     * so it shows before the next layout pass.
     */
    fun setRealContentView(view: View) {
        if (getRealContentViewIndex() == -1) {
            this.mRealContentView = view
            if (getChildAt(0) == mHeaderView) {
                addView(view, 1)
            } else {
                addView(view, 0)
            }
            this.mRealContentView?.layout(layoutLeft, 0, width, height)
            this.mRealContentView?.visibility = View.VISIBLE
        }
    }
}
