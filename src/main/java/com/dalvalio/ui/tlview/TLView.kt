package com.dalvalio.ui.tlview

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** 支持夜间背景（background_night）的View */
open class TLView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    init {
        handlerBackGroundForNight(attrs, this)
    }
}
