package com.pelranor.tianlang.views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.realistj.allmodulebaselibrary.utils.DensityUtils

/**
 * 行业诊断的两根横条（上：基金，下：基准），条长按比例，条尾写百分比
 */
class DiagnosisIndustryRectView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var top: DiagnosisIndustryBarData? = null
    private var bottom: DiagnosisIndustryBarData? = null
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = DensityUtils.dp(11f)
        color = Color.parseColor("#666666")
    }
    private val textSpace = DensityUtils.dp(48f)

    fun setData(bottom: DiagnosisIndustryBarData, top: DiagnosisIndustryBarData) {
        this.top = top
        this.bottom = bottom
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rowHeight = (height - paddingTop - paddingBottom) / 2f
        drawBar(canvas, top, paddingTop.toFloat(), rowHeight)
        drawBar(canvas, bottom, paddingTop + rowHeight, rowHeight)
    }

    private fun drawBar(canvas: Canvas, data: DiagnosisIndustryBarData?, y: Float, rowHeight: Float) {
        data ?: return
        val maxWidth = width - paddingLeft - paddingRight - textSpace
        if (maxWidth <= 0) return
        val barHeight = rowHeight * 0.6f
        val barTop = y + (rowHeight - barHeight) / 2
        val right = paddingLeft + maxWidth * data.ratio.coerceIn(0f, 1f)
        barPaint.color = data.color
        canvas.drawRect(paddingLeft.toFloat(), barTop, right, barTop + barHeight, barPaint)
        val baseline = barTop + barHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(data.text, right + DensityUtils.dp(4f), baseline, textPaint)
    }
}
