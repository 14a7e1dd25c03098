package com.dalvalio.ui.tlview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** 支持夜间背景与夜间文字颜色（background_night、textColor_night）的EditText */
@SuppressLint("AppCompatCustomView")
open class TLEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    init {
        handlerBackGroundForNight(attrs, this)
        if (isNight) {
            fetchAttrs(attrs, "textColor_night") { _, attrType, resId ->
                if (attrType == "color") setTextColor(getJColor(resId))
            }
        }
    }
}
