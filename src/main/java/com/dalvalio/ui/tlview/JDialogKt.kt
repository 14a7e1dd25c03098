package com.dalvalio.ui.tlview

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

// Walks up to the activity content frame, falling back to the outermost FrameLayout found
fun findContentFrame(v: View?): ViewGroup {
    var frameLayout:ViewGroup? = null
    var parent = v
    while (parent != null){
        if(parent is FrameLayout){
            frameLayout = parent
            if(parent.id == android.R.id.content){
                return parent
            }
        }

        parent = (parent.parent as? View)
    }
    // Throws when no FrameLayout lies between v and the root, including when v is null.
    return frameLayout!!
}
