package com.pelranor.tianlang.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 认购流程：按步骤竖排，每步左边是序号，右边是标题和说明
 */
class SubscriptionProcessView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setData(data: List<SubscriptionProcessBean>) {
        removeAllViews()
        val density = resources.displayMetrics.density
        data.forEach { bean ->
            val row = LinearLayout(context).apply { orientation = HORIZONTAL }
            val number = TextView(context).apply {
                text = bean.step.toString()
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.parseColor("#1481F0"))
            }
            row.addView(number, LayoutParams((20 * density).toInt(), (20 * density).toInt()))
            val texts = LinearLayout(context).apply {
                orientation = VERTICAL
                setPadding((10 * density).toInt(), 0, 0, if (bean.hasNext) (16 * density).toInt() else 0)
            }
            texts.addView(TextView(context).apply {
                text = bean.title
                setTextColor(Color.parseColor("#333333"))
                textSize = 14f
            })
            texts.addView(TextView(context).apply {
                text = bean.desc
                setTextColor(Color.parseColor("#999999"))
                textSize = 12f
            })
            row.addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(row)
        }
    }

    /**
     * @param step 第几步
     * @param hasNext 后面还有步骤
     */
    class SubscriptionProcessBean(val title: String, val desc: String, val step: Int, val hasNext: Boolean)
}
