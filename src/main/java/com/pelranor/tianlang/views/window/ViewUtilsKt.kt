package com.pelranor.tianlang.views.window

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Walks up the parents of v and returns the FrameLayout whose id is android.R.id.content, or else
 * the outermost FrameLayout met, or null, including for a null v.
 */
fun findSuitableParent(v: View?): ViewGroup? {
    var view: View? = v
    var fallback: ViewGroup? = null
    do {
        if (view is FrameLayout) {
            if (view.id == android.R.id.content) {
                // 找到内容根布局
                return view
            } else {
                // Each new match overwrites fallback, so the last one kept is the outermost
                // FrameLayout.
                fallback = view
            }
        }
        if (view != null) {
            // 继续往上找
            val parent = view.parent
            // The walk stops when the parent is not a View, such as at the top of the tree.
            view = if (parent is View) parent else null
        }
    } while (view != null)
    // 未找到时返回最外层的FrameLayout
    return fallback
}
