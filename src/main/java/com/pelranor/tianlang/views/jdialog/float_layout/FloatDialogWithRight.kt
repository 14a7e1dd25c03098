package com.pelranor.tianlang.views.jdialog.float_layout

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 从右侧盖在 container 上的浮层（筛选面板）：show 时加入 container，点半透明背景或 dismiss 时移除
 */
class FloatDialogWithRight(activity: Activity, layoutRes: Int, private val container: ViewGroup) {

    val view: View = LayoutInflater.from(activity).inflate(layoutRes, container, false)

    val isShowing: Boolean
        get() = view.parent != null

    init {
        view.setOnClickListener { dismiss() }
    }

    fun show() {
        if (!isShowing) {
            container.addView(view)
        }
    }

    fun dismiss() {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
