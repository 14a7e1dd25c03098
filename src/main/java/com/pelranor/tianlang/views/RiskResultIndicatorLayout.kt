package com.pelranor.tianlang.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 风险检测结果：共检测 total 项、其中 size 项有风险；点击在“展示所有的风险”与“只展示高风险”之间切换
 */
class RiskResultIndicatorLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val tvResult = TextView(context)
    private val tvSwitch = TextView(context)
    private var showAll = true
    private var listener: RiskResultIndicatorListener? = null

    init {
        orientation = VERTICAL
        addView(tvResult)
        addView(tvSwitch)
        updateSwitch()
        tvSwitch.setOnClickListener {
            showAll = !showAll
            updateSwitch()
            listener?.showAllOrRisk(showAll)
        }
    }

    fun setView(size: Int, total: Int) {
        tvResult.text = "共检测${total}项，${size}项存在风险"
    }

    fun setListener(listener: RiskResultIndicatorListener?) {
        this.listener = listener
    }

    private fun updateSwitch() {
        tvSwitch.text = if (showAll) "只展示高风险" else "展示所有的风险"
    }
}
