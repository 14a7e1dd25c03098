package com.dalvalio.ui.pickerview.lib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.NumberPicker

/** 滚轮：显示 setItems 的各项，当前选中项为 currentItem，选中行上下画分隔线 */
class WheelView(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {

    /** 分隔线类型：FILL 铺满宽度，WRAP 包住文字 */
    enum class DividerType {
        FILL, WRAP
    }

    private val dividerPaint = Paint().apply { strokeWidth = resources.displayMetrics.density }
    var dividerType = DividerType.FILL

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        wrapSelectorWheel = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) selectionDividerHeight = 0
    }

    var currentItem: Int
        get() = value
        set(index) {
            value = index
        }

    fun setItems(items: List<String>) {
        displayedValues = null
        minValue = 0
        maxValue = Math.max(0, items.size - 1)
        displayedValues = if (items.isEmpty()) arrayOf("") else items.toTypedArray()
    }

    fun setDividerColor(color: Int) {
        dividerPaint.color = color
    }

    fun setTextColorCenter(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) setTextColor(color)
    }

    fun setTextSizeSp(size: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size.toFloat(), resources.displayMetrics)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (dividerPaint.color == 0) return
        // NumberPicker 显示3行，中间一行为选中行
        val top = height / 3f
        val bottom = height * 2 / 3f
        var left = 0f
        var right = width.toFloat()
        if (dividerType == DividerType.WRAP) {
            left = width / 4f
            right = width * 3 / 4f
        }
        canvas.drawLine(left, top, right, top, dividerPaint)
        canvas.drawLine(left, bottom, right, bottom, dividerPaint)
    }
}
