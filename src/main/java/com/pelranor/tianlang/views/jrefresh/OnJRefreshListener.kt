package com.pelranor.tianlang.views.jrefresh

/**
 * 下拉刷新、上拉加载、超时的回调
 */
interface OnJRefreshListener {
    fun onRefresh()

    fun onLoad(isNoMoreData: Boolean) {}

    fun onTimeOut(time: Long)
}

typealias JRefreshListener = OnJRefreshListener
