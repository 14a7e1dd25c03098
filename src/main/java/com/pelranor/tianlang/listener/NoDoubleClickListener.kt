/*
 * Passes a click on to onNoDoubleClick only when more than 500 ms have passed since the last click
 * it passed on.
 */
package com.pelranor.tianlang.listener

import android.view.View

abstract class NoDoubleClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // A dropped click leaves lastClickTime unchanged, and a click exactly 500 ms later is
        // still dropped.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            onNoDoubleClick(v)
        }
    }
    private var lastClickTime: Long = 0
    abstract fun onNoDoubleClick(v: View?)

    // 两次点击按钮的最小间隔，目前为500
    private val MIN_CLICK_DELAY_TIME = 500
}
