/*
 * Detaches a view from its parent, and shows a centred text overlay over the activity content area
 * that is removed again on hide.
 */
package com.dalvalio.ui.tlview

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalvalio.ui.R

fun detachParent(view: View?) {
    // Nothing happens for a null view, a view without a parent or a parent that is not a
    // ViewGroup.
    view ?: return
    if (view.parent != null) {
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
    }
}

/**
 * 页面提示层：在Activity内容区上方居中显示一行提示文字（如“暂无数据”），hide后移除
 */
class TLRemindLayout(private val activity: Activity) : FrameLayout(activity) {
    private val tvRemind = TLTextView(activity)

    init {
        tvRemind.setTextColor(getJColor(R.color.tl_color_gray5))
        addView(tvRemind, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun show(text: String) {
        tvRemind.text = text
        // Adding only when unattached lets repeated show calls just replace the text.
        if (parent == null) {
            (activity.findViewById<View>(android.R.id.content) as ViewGroup).addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        visibility = View.VISIBLE
    }

    fun hide() {
        // Removing the overlay instead of hiding it means the next show attaches it again.
        detachParent(this)
    }
}
