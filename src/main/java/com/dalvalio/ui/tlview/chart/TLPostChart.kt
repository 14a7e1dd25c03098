package com.dalvalio.ui.tlview.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.dalvalio.ui.R
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.tlview.getJColor
import com.realistj.allmodulebaselibrary.utils.DensityUtils

/**
 * 柱状图：每个 [TLPostPoint] 一根柱，柱高按最大数值比例，柱顶为数值、柱下为说明，左上角为单位
 */
class TLPostChart(context: Context, attrs: AttributeSet?) : TLBaseChart(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val data = ArrayList<TLPostPoint>()
    private var unit = ""
    private val textSize = DensityUtils.dp(11f)
    private val textGap = DensityUtils.dp(20f)

    fun render(data: ArrayList<TLPostPoint>, unit: String) {
        this.data.clear()
        this.data.addAll(data)
        this.unit = unit
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.textSize = textSize
        paint.style = Paint.Style.FILL
        if (data.isEmpty()) {
            paint.color = getJColor(R.color.tl_color_gray5)
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(noData, width / 2f, height / 2f, paint)
            return
        }
        paint.color = getJColor(R.color.tl_color_gray5)
        paint.textAlign = Paint.Align.LEFT
        canvas.drawText(unit, paddingLeft.toFloat(), paddingTop + textSize, paint)

        val top = paddingTop + textGap * 2
        val bottom = height - paddingBottom - textGap
        val max = data.maxOf { Math.abs(it.value) }
        val itemWidth = (width - paddingLeft - paddingRight).toFloat() / data.size
        val barWidth = itemWidth / 3
        paint.textAlign = Paint.Align.CENTER
        for ((index, point) in data.withIndex()) {
            val cx = paddingLeft + itemWidth * index + itemWidth / 2
            val barHeight = if (max > 0) (Math.abs(point.value) / max * (bottom - top)).toFloat() else 0f
            paint.color = getJColor(R.color.tl_color_red)
            canvas.drawRect(cx - barWidth / 2, bottom - barHeight, cx + barWidth / 2, bottom, paint)
            paint.color = getJColor(R.color.tl_color_black2)
            canvas.drawText(point.value.normal(), cx, bottom - barHeight - paint.descent() - DensityUtils.dp(2f), paint)
            paint.color = getJColor(R.color.tl_color_gray5)
            canvas.drawText(point.desc, cx, bottom + textGap - paint.descent(), paint)
        }
    }
}
