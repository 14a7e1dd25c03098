package com.dalvalio.ui.tlview.chart

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dalvalio.ui.extension.formatDate
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.long2DateWithNoLine

/**
 * 图表基类：无数据/刷新提示文字与绘制时常用的格式化
 */
abstract class TLBaseChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    protected val noData = "暂无数据"
    protected val refresh = "点击刷新"

    protected fun formatDate(time: Double, pattern: String): String = time.formatDate(pattern)

    protected fun long2DateWithNoLine(time: Long): String = time.long2DateWithNoLine()

    protected fun formatToPoint(value: Float, count: Int): String = value.formatToPoint(count)

    /** 文字在画笔下的宽度 */
    protected fun fetchTextWidth(paint: Paint, text: String): Float = paint.measureText(text)
}
