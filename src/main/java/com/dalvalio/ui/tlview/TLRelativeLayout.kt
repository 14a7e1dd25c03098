package com.dalvalio.ui.tlview

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** 支持夜间背景（background_night）的RelativeLayout */
open class TLRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    init {
        handlerBackGroundForNight(attrs, this)
    }
}
