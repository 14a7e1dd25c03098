package com.pelranor.tianlang.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.dalvalio.ui.tlview.TLTextView

/**
 * 左右两个选项（左：继续定投 = 1，右：终止定投 = 2），点中时回调 [OnTabTitleListener]
 */
class TabChooseView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val tvLeft: TLTextView = tab("继续定投", 1)
    val tvRight: TLTextView = tab("终止定投", 2)
    private var onTabTitleListener: OnTabTitleListener? = null

    init {
        orientation = HORIZONTAL
        addView(tvLeft, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(tvRight, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    private fun tab(title: String, index: Int): TLTextView = TLTextView(context).apply {
        text = title
        gravity = Gravity.CENTER
        setPadding(0, 20, 0, 20)
        setOnClickListener { onTabTitleListener?.onClick(it, index) }
    }

    fun setOnTabTitleListener(listener: OnTabTitleListener) {
        onTabTitleListener = listener
    }

    interface OnTabTitleListener {
        fun onClick(view: View?, tab: Int)
    }
}
