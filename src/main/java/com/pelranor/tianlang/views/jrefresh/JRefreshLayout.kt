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
}
