package com.pelranor.tianlang.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 诊断详情一项的标题栏：标题、异常时的“异常”标记、有提示时的“?”（点击回调 [clickListener]）
 */
class DiagnosisDetailRiskTitleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val tvTitle = TextView(context).apply {
        setTextColor(Color.parseColor("#333333"))
        textSize = 15f
    }
    private val tvAbnormal = TextView(context).apply {
        text = "异常"
        setTextColor(Color.parseColor("#E5322D"))
        textSize = 12f
        setPadding(12, 0, 0, 0)
    }
    private val tvTip = TextView(context).apply {
        text = "?"
        setTextColor(Color.parseColor("#999999"))
        textSize = 14f
        setPadding(12, 0, 12, 0)
    }

    var clickListener: OnDiagnosisDetailRiskTitleListener? = null

    var data: RiskTitleData? = null
        set(value) {
            field = value
            tvTitle.text = value?.title ?: ""
            tvAbnormal.visibility = if (value?.isAbnormal == true) VISIBLE else GONE
            tvTip.visibility = if (value?.tips.isNullOrBlank()) GONE else VISIBLE
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(tvTitle)
        addView(tvAbnormal)
        addView(tvTip)
        tvTip.setOnClickListener { clickListener?.onClickTip(data?.tips) }
    }
}
