package com.dalvalio.ui.tlview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/** 支持夜间背景（background_night）的自定义布局基类，子类实现onLayout */
abstract class TLViewGroup(context: Context?, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    init {
        handlerBackGroundForNight(attrs, this)
    }
}
