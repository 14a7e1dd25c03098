package com.dalvalio.ui.excel

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import com.dalvalio.ui.R
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.tlview.getJColor

/** 无数据行（只有表头）时在表格中部提示“暂无数据”的 [ScrollablePanel] */
class ScrollablePanelWithNoDataRemind(context: Context, attrs: AttributeSet?) : ScrollablePanel(context, attrs) {

    private val tvNoData = TLTextView(context).apply {
        text = "暂无数据"
        gravity = Gravity.CENTER
        setTextColor(getJColor(R.color.tl_color_gray5))
        visibility = View.GONE
    }

    init {
        addView(tvNoData, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        tvNoData.visibility = if ((contentList.adapter?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE
    }
}
