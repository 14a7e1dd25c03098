/*
 * Callback with one method taking a JLineChart.ChartPoint and a JLineChart.
 */
package com.pelranor.tianlang.views.custom

interface OnJLineChatTouchListener {
    fun onTouch(jpoint: JLineChart.ChartPoint, jlineChart: JLineChart)
}
