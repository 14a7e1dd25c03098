package com.pelranor.tianlang.views.listtextmoreview

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * “更多”文字的点击：交给 [OnAllSpanClickListener]
 */
class MyClickSpan(private val listener: OnAllSpanClickListener?) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener?.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#1481F0")
        ds.isUnderlineText = false
    }

    interface OnAllSpanClickListener {
        fun onClick(v: View?)
    }
}
