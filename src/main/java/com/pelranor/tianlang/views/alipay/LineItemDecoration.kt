package com.pelranor.tianlang.views.alipay

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 键盘网格的分隔线：每个按键右侧和下方留出 lineWidth 宽的线，以 color 绘制
 */
class LineItemDecoration(private val lineWidth: Int, color: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        this.color = color
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, lineWidth, lineWidth)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val right = (child.right + lineWidth).toFloat()
            val bottom = (child.bottom + lineWidth).toFloat()
            c.drawRect(child.right.toFloat(), child.top.toFloat(), right, bottom, paint)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), right, bottom, paint)
        }
    }
}
