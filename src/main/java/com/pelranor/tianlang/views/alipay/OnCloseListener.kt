package com.pelranor.tianlang.views.alipay

/**
 * 弹框关闭监听
 */
interface OnCloseListener {
    fun onClose()
}
