package com.pelranor.tianlang.views.notice

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import com.pelranor.tianlang.mvvm.fragments.model.app.HomeNewFragmentModel

/**
 * 首页公告：每条公告一行标题，轮流翻动显示，点击当前一条回调 [OnNoticeClickListener]
 */
class HomeNoticeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs) {

    private val notices = ArrayList<HomeNewFragmentModel.HomeNoticeCustomBean>()
    private var onNoticeClickListener: OnNoticeClickListener? = null

    init {
        flipInterval = 3000
    }

    /** 当前显示的公告 */
    val currentNotice: HomeNewFragmentModel.HomeNoticeCustomBean?
        get() = notices.getOrNull(displayedChild)

    fun setNoticeData(data: List<HomeNewFragmentModel.HomeNoticeCustomBean>) {
        stopFlipping()
        removeAllViews()
        notices.clear()
        notices.addAll(data)
        data.forEach { notice ->
            val textView = TextView(context).apply {
                text = notice.title
                setTextColor(Color.parseColor("#333333"))
                textSize = 13f
                gravity = Gravity.CENTER_VERTICAL
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setOnClickListener { onNoticeClickListener?.onNotieClick(notice) }
            }
            addView(textView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun setOnNoticeClickListener(listener: OnNoticeClickListener) {
        onNoticeClickListener = listener
    }

    interface OnNoticeClickListener {
        fun onNotieClick(data: HomeNewFragmentModel.HomeNoticeCustomBean)
    }
}
