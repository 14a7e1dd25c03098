package com.dalvalio.ui.tlview.chart

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 图表基类：无数据/刷新提示文字与文字宽度测量
 */
abstract class TLBaseChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    protected val noData = "暂无数据"
    protected val refresh = "点击刷新"

    /** 文字在画笔下的宽度 */
    protected fun fetchTextWidth(paint: Paint, text: String): Float = paint.measureText(text)
}
