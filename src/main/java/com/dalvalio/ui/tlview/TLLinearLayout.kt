package com.dalvalio.ui.tlview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** 支持夜间背景（background_night）的LinearLayout */
open class TLLinearLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        handlerBackGroundForNight(attrs, this)
    }
}
