package com.pelranor.tianlang.views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.realistj.allmodulebaselibrary.utils.DensityUtils

/**
 * 环形图：按各段比例从 12 点方向顺时针画环，其余部分画灰色底环，中间写第一段的百分比
 */
class DoughnutChartView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val segments = ArrayList<DoughnutSegment>()
    private val ringWidth = DensityUtils.dp(12f)
    private val oval = RectF()
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = DensityUtils.dp(14f)
        color = Color.parseColor("#333333")
    }

    fun setSegments(data: List<DoughnutSegment>) {
        segments.clear()
        segments.addAll(data)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = Math.min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= ringWidth) return
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2 + ringWidth / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2 + ringWidth / 2
        oval.set(left, top, left + size - ringWidth, top + size - ringWidth)

        ringPaint.color = Color.parseColor("#EEEEEE")
        canvas.drawArc(oval, 0f, 360f, false, ringPaint)
        var start = -90f
        segments.forEach {
            val sweep = 360f * it.ratio.coerceIn(0f, 1f)
            ringPaint.color = it.color
            canvas.drawArc(oval, start, sweep, false, ringPaint)
            start += sweep
        }
        segments.firstOrNull()?.percentText?.let {
            val baseline = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(it, oval.centerX(), baseline, textPaint)
        }
    }
}
