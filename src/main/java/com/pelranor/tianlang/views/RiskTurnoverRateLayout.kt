package com.pelranor.tianlang.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.dalvalio.ui.tlview.getJColor
import com.pelranor.tianlang.R

/**
 * 风险检测：换手率仪表盘，半圆弧上按比例（0-1）画出指示段
 */
class RiskTurnoverRateLayout(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var rate = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 12f * resources.displayMetrics.density
    }
    private val oval = RectF()

    fun setRateIndicator(rate: Float) {
        this.rate = rate.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = paint.strokeWidth / 2
        val size = minOf(width.toFloat(), height * 2f) - paint.strokeWidth
        if (size <= 0f) return
        val left = (width - size) / 2
        oval.set(left, half, left + size, half + size)
        paint.color = getJColor(R.color.tl_color_gray5)
        canvas.drawArc(oval, 180f, 180f, false, paint)
        paint.color = getJColor(R.color.tl_color_red)
        canvas.drawArc(oval, 180f, 180f * rate, false, paint)
    }
}
