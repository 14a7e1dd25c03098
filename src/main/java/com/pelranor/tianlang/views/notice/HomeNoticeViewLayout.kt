package com.pelranor.tianlang.views.notice

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 首页公告栏：左边翻动的公告 [noticeView]，右边“更多”，点“更多”时回调当前公告的更多链接
 */
class HomeNoticeViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val noticeView: HomeNoticeView = HomeNoticeView(context)
    private var onNoticeMoreListener: OnNoticeMoreListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(noticeView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        val more = TextView(context).apply {
            text = "更多"
            textSize = 13f
            setTextColor(Color.parseColor("#999999"))
            setPadding(20, 0, 0, 0)
            setOnClickListener { onNoticeMoreListener?.onMoreClick(noticeView.currentNotice?.more_link) }
        }
        addView(more, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnNoticeMoreListener(listener: OnNoticeMoreListener) {
        onNoticeMoreListener = listener
    }

    interface OnNoticeMoreListener {
        fun onMoreClick(url: String?)
    }
}
