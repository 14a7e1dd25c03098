package com.pelranor.tianlang.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 风险检测一项的标题栏：标题、状态（异常红色、正常绿色、未知灰色）和展开/收起按钮，
 * 点按钮切换展开状态并回调 [OnImgClickListener]
 */
class RiskHideAndShowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val tvTitle = TextView(context).apply {
        setTextColor(Color.parseColor("#333333"))
        textSize = 15f
    }
    private val tvStatus = TextView(context).apply {
        textSize = 13f
        gravity = Gravity.END
    }
    private val tvArrow = TextView(context).apply {
        setTextColor(Color.parseColor("#999999"))
        setPadding(16, 0, 0, 0)
    }
    private var isShow = false
    private var imgClickListener: OnImgClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(tvTitle)
        addView(tvStatus, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(tvArrow)
        updateArrow()
        tvArrow.setOnClickListener {
            isShow = !isShow
            updateArrow()
            imgClickListener?.onClick(isShow)
        }
    }

    fun setData(data: RiskIndicatorData) {
        tvTitle.text = data.title
        tvStatus.text = data.status
        tvStatus.setTextColor(
            when (data.risk) {
                true -> Color.parseColor("#E5322D")
                false -> Color.parseColor("#2BA245")
                null -> Color.parseColor("#999999")
            }
        )
    }

    /** 设置展开（true）或收起 */
    fun setStateShow(show: Boolean) {
        isShow = show
        updateArrow()
    }

    fun setImgClickListener(listener: OnImgClickListener) {
        imgClickListener = listener
    }

    private fun updateArrow() {
        tvArrow.text = if (isShow) "收起" else "展开"
    }

    interface OnImgClickListener {
        fun onClick(isShow: Boolean)
    }
}
