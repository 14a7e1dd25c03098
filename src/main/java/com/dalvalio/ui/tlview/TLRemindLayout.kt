package com.dalvalio.ui.tlview

import android.view.View
import android.view.ViewGroup

fun detachParent(view: View?) {
    view ?: return
    if (view.parent != null) {
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
    }
}
