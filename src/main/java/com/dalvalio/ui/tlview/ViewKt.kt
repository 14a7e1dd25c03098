package com.dalvalio.ui.tlview

import android.view.View

/** 从父布局中移除自身 */
fun View.detachParent() {
    detachParent(this)
}
