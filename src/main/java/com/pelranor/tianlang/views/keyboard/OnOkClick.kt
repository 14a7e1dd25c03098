/*
 * Single-method callback for the keyboard's confirm (OK) key press.
 */
package com.pelranor.tianlang.views.keyboard

interface OnOkClick {

    /**
     *  键盘点击确定事件
     */
    fun onOkClick()
}
