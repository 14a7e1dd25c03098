package com.pelranor.tianlang.views.listtextmoreview

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 列表里的简介文字：最多显示 [SHOW_LINES] 行，超出时截断并在末尾加“...更多”，此时 [hasMoreLine] 为 true；
 * 点击文字或“更多”交给 setOnAllSpanClickListener 设置的监听
 */
class ListMoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var hasMoreLine: Boolean = false
        private set
    private var truncating = false
    private var listener: MyClickSpan.OnAllSpanClickListener? = null

    fun setOnAllSpanClickListener(listener: MyClickSpan.OnAllSpanClickListener) {
        this.listener = listener
        movementMethod = LinkMovementMethod.getInstance()
        setOnClickListener { listener.onClick(it) }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (!truncating) {
            hasMoreLine = false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val textLayout = layout ?: return
        if (truncating || textLayout.lineCount <= SHOW_LINES) return
        hasMoreLine = true
        val end = textLayout.getLineEnd(SHOW_LINES - 1)
        val cut = (end - MORE.length - 1).coerceAtLeast(0)
        val shown = SpannableStringBuilder(text.subSequence(0, cut)).append(MORE)
        shown.setSpan(MyClickSpan(listener), shown.length - 2, shown.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        truncating = true
        text = shown
        truncating = false
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        private const val SHOW_LINES = 2
        private const val MORE = "...更多"
    }
}
