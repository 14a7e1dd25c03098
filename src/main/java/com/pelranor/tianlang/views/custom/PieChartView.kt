package com.pelranor.tianlang.views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 饼图：每块按占比（0-1）从正上方顺时针画出
 */
class PieChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val data = ArrayList<PieChartData>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val oval = RectF()

    fun setData(list: ArrayList<PieChartData>) {
        data.clear()
        data.addAll(list)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0f) return
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2
        oval.set(left, top, left + size, top + size)
        var start = -90f
        for (item in data) {
            val sweep = item.ratio * 360f
            paint.color = item.color
            canvas.drawArc(oval, start, sweep, true, paint)
            start += sweep
        }
    }
}
