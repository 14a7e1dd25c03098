package com.pelranor.tianlang.views.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.pelranor.tianlang.R

/**
 * 可展开、收起的文字：收起时最多显示 minLines 行，点击文字在展开与收起之间切换
 */
class ExpandCollapseTextView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val contentView = TextView(context).apply { id = R.id.contentView }
    private var collapsedLines = Int.MAX_VALUE
    private var expanded = false
    private var listener: ExpandCollapseListener? = null
    private var onChanged: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        contentView.setOnClickListener { toggle() }
    }

    /**
     * 设置文字（收起状态），展开/收起后回调 listener
     */
    fun setContent(text: String?, minLines: Int, listener: ExpandCollapseListener?) {
        this.listener = listener
        show(text, minLines)
    }

    /**
     * 设置文字（收起状态），展开/收起后回调 onChanged
     */
    fun setData(text: String?, minLines: Int, onChanged: () -> Unit) {
        this.onChanged = onChanged
        show(text, minLines)
    }

    private fun show(text: String?, minLines: Int) {
        collapsedLines = minLines
        expanded = false
        contentView.maxLines = minLines
        contentView.text = text ?: ""
    }

    private fun toggle() {
        expanded = !expanded
        contentView.maxLines = if (expanded) Int.MAX_VALUE else collapsedLines
        if (expanded) {
            listener?.onExpandStatus(contentView)
        } else {
            listener?.onCollapseStatus(contentView)
        }
        onChanged?.invoke()
    }
}
