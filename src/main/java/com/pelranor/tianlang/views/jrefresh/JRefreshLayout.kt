package com.pelranor.tianlang.views.jrefresh

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 下拉刷新、上拉加载布局：内容为空时换成"暂无数据"布局
 */
class JRefreshLayout(context: Context, attrs: AttributeSet?) : AbsJRefreshLayout(context, attrs) {

    override fun setRefreshMode(mode: Mode?, contentView: View?) {
        this.mode = mode ?: Mode.MODE_NORMAL
        if (contentView != null) {
            require(isLegalMContentView(contentView)) { legalText }
            mContentView = contentView
            mRealContentView = contentView
        }
        requestLayout()
    }

    override fun setOnRefreshListener(onJRefreshListener: OnJRefreshListener) {
        this.onJRefreshListener = onJRefreshListener
    }

    /**
     * 刷新或加载结束：收起头部、尾部
     */
    fun refreshComplete() {
        reset()
    }

    /**
     * 显示"暂无数据"
     */
    fun showEmpty() {
        setContentView(false)
    }

    /**
     * 显示内容
     */
    fun showContent() {
        setContentView(true)
    }

    fun isContentShown(): Boolean = mContentView != null && mRealContentView == mContentView

    /**
     * 下拉刷新结束
     */
    fun finishRefresh() {
        refreshComplete()
    }

    fun stopRefresh() {
        refreshComplete()
    }

    /**
     * 上拉加载结束，还有更多数据
     */
    fun finishLoadMore() {
        isNoMoreData = false
        refreshComplete()
    }

    fun finishLoad() {
        refreshComplete()
    }

    /**
     * 加载结束且没有更多数据：之后上拉回调 onLoad(true)
     */
    fun finishNoMore() {
        isNoMoreData = true
        refreshComplete()
    }

    /**
     * 是否正在上拉加载
     */
    val isLoading: Boolean
        get() = status == Status.loading

    /**
     * 是否可以下拉刷新
     */
    var canrefresh: Boolean
        get() = canRefresh
        set(value) {
            canRefresh = value
        }

    fun isLoadMoreEnabled(): Boolean = mode == Mode.MODE_BOTH || mode == Mode.MODE_LOAD

    /**
     * 打开上拉加载（加上尾部）
     */
    fun enableLoadMore() {
        if (isLoadMoreEnabled()) {
            return
        }
        mode = if (mode == Mode.MODE_REFRESH) Mode.MODE_BOTH else Mode.MODE_LOAD
        if (childCount > 0 && mFooterView?.parent == null) {
            addView(mFooterView)
        }
        requestLayout()
    }
}
