package com.dalvalio.ui.pickerview.listener

/** 选择器关闭回调，o 为关闭的选择器 */
interface OnDismissListener {
    fun onDismiss(o: Any?)
}
