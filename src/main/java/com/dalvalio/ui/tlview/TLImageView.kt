package com.dalvalio.ui.tlview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** 支持夜间背景（background_night）的ImageView */
@SuppressLint("AppCompatCustomView")
open class TLImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    init {
        handlerBackGroundForNight(attrs, this)
    }
}
