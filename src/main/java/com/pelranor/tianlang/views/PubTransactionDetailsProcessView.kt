package com.pelranor.tianlang.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 交易详情的进度：每步一行（描述、时间），已走到的步骤（不超过 index）为蓝色，异常的步骤为红色，其余为灰色
 */
class PubTransactionDetailsProcessView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setSteps(steps: List<ProcessStepItem>) {
        removeAllViews()
        steps.forEachIndexed { position, step ->
            val color = when {
                !step.isActive -> Color.parseColor("#E5322D")
                position <= step.index -> Color.parseColor("#1481F0")
                else -> Color.parseColor("#999999")
            }
            val row = LinearLayout(context).apply {
                orientation = HORIZONTAL
                setPadding(0, 12, 0, 12)
            }
            row.addView(TextView(context).apply {
                text = step.desc
                setTextColor(color)
                textSize = 14f
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            row.addView(TextView(context).apply {
                text = step.time
                setTextColor(Color.parseColor("#999999"))
                textSize = 12f
            })
            addView(row)
        }
    }

    class ProcessStepItem {
        var desc: String = ""
        var time: String = ""
        /** 当前走到的步骤序号 */
        var index: Int = 0
        /** false 表示该步骤异常 */
        var isActive: Boolean = true
    }
}
