package com.dalvalio.ui.tlview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * TL文字控件基类
 */
@SuppressLint("AppCompatCustomView")
open class JBaseTextView : TextView {

    /** 圆角背景的外圆角半径（5dp） */
    protected val outerR: FloatArray

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        val radius = resources.displayMetrics.density * 5f
        outerR = FloatArray(8) { radius }
    }
}
