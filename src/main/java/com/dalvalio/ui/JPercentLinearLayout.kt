package com.dalvalio.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 按百分比布局子View的LinearLayout：子View的宽高与边距可写成父布局宽高的百分比
 * （layout_widthPercent 等，见 [PercentHelper]）
 */
class JPercentLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        PercentHelper.perform(this, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LinearLayout.LayoutParams = LayoutParams(context, attrs)

    class LayoutParams(context: Context, attrs: AttributeSet?) : LinearLayout.LayoutParams(context, attrs) {
        val widthPercent: Float
        val heightPercent: Float
        val marginLeftPercent: Float
        val marginTopPercent: Float
        val marginRightPercent: Float
        val marginBottomPercent: Float

        init {
            val a = context.obtainStyledAttributes(attrs, R.styleable.JPercentLayout_Layout)
            widthPercent = a.getFloat(R.styleable.JPercentLayout_Layout_layout_widthPercent, 0f)
            heightPercent = a.getFloat(R.styleable.JPercentLayout_Layout_layout_heightPercent, 0f)
            marginLeftPercent = a.getFloat(R.styleable.JPercentLayout_Layout_layout_marginLeftPercent, 0f)
            marginTopPercent = a.getFloat(R.styleable.JPercentLayout_Layout_layout_marginTopPercent, 0f)
            marginRightPercent = a.getFloat(R.styleable.JPercentLayout_Layout_layout_marginRightPercent, 0f)
            marginBottomPercent = a.getFloat(R.styleable.JPercentLayout_Layout_layout_marginBottomPercent, 0f)
            a.recycle()
        }
    }
}
