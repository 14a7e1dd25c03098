package com.pelranor.tianlang.mvvm.vm

/**
 * 页面回调基类：错误与提示信息
 */
interface BaseDelegate {
    fun onErr(msg: String)
    fun onMsg(msg: String)
}
