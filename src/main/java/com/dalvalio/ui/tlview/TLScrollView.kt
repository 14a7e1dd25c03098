package com.dalvalio.ui.tlview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** 支持夜间背景（background_night）的ScrollView */
open class TLScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    init {
        handlerBackGroundForNight(attrs, this)
    }

    /** 滚回顶部 */
    fun scrollToTop() {
        scrollTo(0, 0)
    }
}
