package com.pelranor.tianlang.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 走势折线图；图上的点是它的内部类 [ChartPoint]（日期毫秒、数值）与 [JPoint]（日期毫秒、收益）
 */
class JLineChart @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : View(context, attrs) {

    inner class ChartPoint(val x: Long, val y: Double)

    inner class JPoint(val x: Long, val y: Double)
}
