package com.dalvalio.ui.tlview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** 支持夜间背景（background_night）的FrameLayout */
open class TLFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        handlerBackGroundForNight(attrs, this)
    }
}
