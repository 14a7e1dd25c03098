/*
 * Builds a wrapping grid of fixed-size, clickable text buttons and reports taps to listener with
 * the tapped entry's source index. Each add variant removes the existing children and inflates one
 * TLTextView per non-empty entry, with a margin on every side of half of
 * DensityUtils.dp2px(context, 10f). onMeasure places the children left to right, starting a new
 * row when the next child would overflow the width, and stores their bounds in childPositions for
 * onLayout to apply. The FundCheckContent variant also keeps its entries in fundCheckContent in
 * child order, so refreshStatus can update checked flags and colors by code tag.
 */
package com.pelranor.tianlang.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.pelranor.tianlang.R
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import com.pelranor.tianlang.views.jdialog.float_layout.FundCheckContent
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.tlview.TLViewGroup
import com.dalvalio.ui.tlview.getJColor
import kotlin.jvm.JvmOverloads

/**
 * 历史 风格约束 等类似样式的button展示layout
 */
class ShowButtonLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet) :
    TLViewGroup(context, attrs) {

    /**
     * Holds the cap passed to the FundCheckContent add; entries at that index or beyond are not
     * shown.
     */
    var length = 0
    private var checkColor = getJColor(R.color.tl_color_red)
    private var normalColor = getJColor(R.color.tl_color_black2)
    private var inValidColor = getJColor(R.color.tl_color_gray1)
    /**
     * Only the FundCheckContent add fills this list, in the same order as it adds children, so
     * child i matches fundCheckContent[i].
     */
    private val fundCheckContent = ArrayList<FundCheckContent>()
    /**
     * onSelected receives the FundCheckContent entry for content buttons and null for title
     * buttons.
     */
    var listener: OnSelectedListener? = null

    fun add(content: Array<FundCheckContent>, length: Int, width: Int, height: Int) {
        this.length = length
        removeAllViewsInLayout()
        fundCheckContent.clear()
        // index is the position in content, not among the children, so if an earlier entry is
        // skipped, the position sent to listener differs from the child's index.
        content.forEachIndexed { index, fundContent ->
            if (index < length && fundContent.name.isNotEmpty()) {
                //添加到记录保存
                this.fundCheckContent.add(fundContent)
                val layout = LayoutInflater.from(context)
                    .inflate(R.layout.show_button_layout_textview, null)
                val textView = layout.findViewById<TLTextView>(R.id.tvContent)
                textView.text = fundContent.name
                // The code tag is what fetchTextView matches, so refreshStatus can only find
                // content buttons through it.
                textView.tag = fundContent.code
                textView.isEnabled = isEnabled
                // Valid and checked entries get checkColor and invalid ones get inValidColor;
                // valid unchecked entries keep the inflated layout's text color rather than
                // normalColor.
                if (fundContent.isValid) {
                    if (fundContent.isChecked) {
                        textView.setTextColor(checkColor)
                    }
                } else {
                    textView.setTextColor(inValidColor)
                }

                textView.isEnabled = isEnabled
                val params = MarginLayoutParams(width, height)
                val margin = DensityUtils.dp2px(context, 10f) / 2
                params.leftMargin = margin
                params.rightMargin = margin
                params.bottomMargin = margin
                params.topMargin = margin
                textView.layoutParams = params
                textView.gravity = Gravity.CENTER
                textView.setOnClickListener { view -> onContentClick(index, fundContent, view) }
                addView(textView)
            }
        }
    }

    /**
     * Shows plain titles without touching fundCheckContent, so refreshStatus does not apply to
     * these buttons.
     */
    fun add(
        titles: Array<String>,
        width: Int,
        height: Int,
        padding: Array<Int>
    ) {
        removeAllViewsInLayout()
        titles.forEachIndexed { index, name ->
            if (name.isNotEmpty()) {
                val layout = LayoutInflater.from(context)
                    .inflate(R.layout.show_button_layout_textview, null)
                val textView = layout.findViewById<TLTextView>(R.id.tvContent)
                textView.text = name
                // The tag is an Int, so it never equals the String tags that fetchTextView looks
                // for.
                textView.tag = index
                val params = MarginLayoutParams(width, height)
                // Padding is applied only when exactly four values (left, top, right, bottom) are
                // given; any other size keeps the layout's padding.
                if (padding.size == 4) {
                    textView.setPadding(
                        padding[0],
                        padding[1],
                        padding[2],
                        padding[3]
                    )
                }
                val margin = DensityUtils.dp2px(context, 10f) / 2
                params.leftMargin = margin
                params.rightMargin = margin
                params.bottomMargin = margin
                params.topMargin = margin
                textView.layoutParams = params
                textView.gravity = Gravity.CENTER
                textView.setOnClickListener { view -> onButtonClick(index, view) }
                addView(textView)
            }
        }
    }

    /**
     * Calls cb for every child whose tag equals tag, passing the child's index; duplicate codes
     * each get a callback.
     */
    private fun fetchTextView(tag: String, cb: (TLTextView, Int) -> Unit) {
        for (i in 0 until childCount) {
            val v = getChildAt(i)
            if (v is TLTextView && v.tag == tag) {
                cb(v, i)
            }
        }
    }

    private fun onContentClick(position: Int, label: FundCheckContent, view: View?) {
        listener?.onSelected(position, label)
    }

    private fun onButtonClick(position: Int, view: View?) {
        listener?.onSelected(position, null)
    }

    /**
     * Holds one child's bounds as worked out in onMeasure, kept until onLayout applies them.
     */
    private inner class ChildPos {
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0

        constructor(left: Int, top: Int, right: Int, bottom: Int) {
            this.left = left
            this.top = top
            this.right = right
            this.bottom = bottom
        }
    }

    /**
     * Returns MarginLayoutParams so that the cast in onMeasure also holds for children inflated
     * from XML.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    private val childPositions = mutableListOf<ChildPos>()

    /**
     * Runs its block once for each child tagged data.code. For example, a checked "A" turns the
     * "A" button to checkColor and unchecks every empty-code button, coloring it normalColor, or
     * inValidColor if it is invalid.
     */
    fun refreshStatus(data: FundCheckContent) {
        fetchTextView(data.code) { t, p ->
            fundCheckContent[p].isChecked = data.isChecked
            t.setTextColor(if (data.isChecked) checkColor else normalColor)
            if (data.code.isNotEmpty()) {
                fetchTextView("") { v, allIndex ->
                    val nLabel = fundCheckContent[allIndex]
                    nLabel.isChecked = false
                    v.setTextColor(if (nLabel.isValid) normalColor else inValidColor)
                }
            } else {
                //叉掉所有
                fundCheckContent.forEach {
                    // This also unchecks the empty-code entries themselves, and it colors invalid
                    // entries normalColor. The step that follows must come after it so that those
                    // entries end up with data.isChecked.
                    fetchTextView(it.code) { v, index ->
                        fundCheckContent[index].isChecked = false
                        v.setTextColor(normalColor)
                    }
                }
                // Restores the empty-code buttons to the requested state after the loop above
                // cleared everything.
                fetchTextView("") { v, allIndex ->
                    val nLabel = fundCheckContent[allIndex]
                    nLabel.isChecked = data.isChecked
                    v.setTextColor(if (data.isChecked) checkColor else normalColor)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // Depends on the latest onMeasure having stored one ChildPos per child, in child
            // order.
            val pos = childPositions[i]
            view.layout(pos.left, pos.top, pos.right, pos.bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val count = childCount
        childPositions.clear()
        var lineWidth = 0
        var lineHeight = 0
        var width = 0
        var height = 0
        for (i in 0 until count) {
            val view = getChildAt(i)
            measureChild(view, widthMeasureSpec, heightMeasureSpec)
            val params = view.layoutParams as MarginLayoutParams
            val childWidth = view.measuredWidth + params.leftMargin + params.rightMargin
            val childHeight = view.measuredHeight + params.topMargin + params.bottomMargin
            // Wraps when the row would pass the inner width. With an inner width of 300 and three
            // children of 100 (margins included), the third one fills 300 exactly and stays on the
            // row, and the fourth starts a new row. A first child wider than the row wraps at once
            // and adds zero height.
            if (lineWidth + childWidth > widthSize - paddingLeft - paddingRight) {
                width = Math.max(width, lineWidth)
                height += lineHeight
                // A wrapped child starts at the left padding, just below the row heights added to
                // height so far.
                childPositions.add(
                    ChildPos(
                        left = paddingLeft + params.leftMargin,
                        top = paddingTop + height + params.topMargin,
                        right = paddingLeft + childWidth - params.rightMargin,
                        bottom = paddingTop + height + childHeight - params.bottomMargin
                    )
                )
                lineWidth = childWidth
                lineHeight = childHeight
            } else {
                childPositions.add(
                    ChildPos(
                        left = paddingLeft + lineWidth + params.leftMargin,
                        top = paddingTop + height + params.topMargin,
                        right = paddingLeft + lineWidth + childWidth - params.rightMargin,
                        bottom = paddingTop + height + childHeight - params.bottomMargin
                    )
                )
                lineWidth += childWidth
                lineHeight = Math.max(lineHeight, childHeight)
            }
            // The row in progress is only added to the totals on a wrap, so the last row is added
            // here.
            if (i == count - 1) {
                width = Math.max(lineWidth, width)
                height += lineHeight
            }
        }
        // EXACTLY takes the spec size; AT_MOST and UNSPECIFIED report the content size plus
        // padding, unclamped.
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) widthSize else width + paddingLeft + paddingRight,
            if (heightMode == MeasureSpec.EXACTLY) heightSize else height + paddingTop + paddingBottom
        )
    }

}
