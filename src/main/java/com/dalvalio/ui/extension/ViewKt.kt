package com.dalvalio.ui.extension

import android.view.View
import android.view.ViewGroup
import com.dalvalio.ui.tlview.JDialog
import com.dalvalio.ui.tlview.findContentFrame

/** 所在页面的内容区根布局（android.R.id.content） */
fun View.findTLRootView(): View = findContentFrame(this)

/** 在根布局中查找正在显示的页内弹窗，找到时回调 */
fun View.findDialogView(cb: (JDialog) -> Unit) {
    findDialogView(this, cb)
}

/** 在根布局rootView中查找正在显示的页内弹窗，找到时回调 */
@JvmName("findDialogViewIn")
fun findDialogView(rootView: View, cb: (JDialog) -> Unit) {
    val group = rootView as? ViewGroup ?: return
    for (i in group.childCount - 1 downTo 0) {
        val child = group.getChildAt(i)
        if (child is JDialog && child.isShowing) {
            cb(child)
            return
        }
    }
}
