package com.dalvalio.ui.tlview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.dalvalio.ui.R

/** 状态条：横排的几个节点（如 买入 → 确认份额 → 查看收益），每个节点上为标题、下为说明 */
class TLStatusView(context: Context, attrs: AttributeSet?) : TLLinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun render(vararg status: TLStatusBean) {
        removeAllViews()
        status.forEach { bean ->
            val node = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
            }
            node.addView(TLTextView(context).apply {
                text = bean.title ?: ""
                setTextColor(getJColor(R.color.tl_color_black2))
            })
            node.addView(TLTextView(context).apply {
                text = bean.desc ?: ""
                setTextColor(getJColor(R.color.tl_color_gray5))
            })
            addView(node, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
