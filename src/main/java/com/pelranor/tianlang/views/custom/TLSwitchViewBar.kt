/*
 * Builds a horizontal bar of equally wide title items and tracks which one is selected. initView
 * inflates one item per title, tags it with its index, keeps it in container and adds it to the
 * layout. A click reads that tag, notifies the listener, then calls setSelectedIndex.
 * setSelectedIndex repaints every item: it resets all of them to normal colors and then highlights
 * one.
 */
package com.pelranor.tianlang.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.utils.DeviceInfoUtils
import com.pelranor.tianlang.views.appcompat.CompatJLinearLayout
import com.realistj.allmodulebaselibrary.utils.DensityUtils.dp2px
import com.dalvalio.ui.tlview.TLHorizontalScrollTabView.OnTlSwitchViewBarListener
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.tlview.TLView
import com.dalvalio.ui.tlview.isNight
import com.dalvalio.ui.tlview.getJColor

class TLSwitchViewBar(context: Context, attrs: AttributeSet?) : CompatJLinearLayout(context, attrs) {

    /**
     * Item views in title order, so a view's position here equals the index stored in its tag.
     */
    private val container: ArrayList<View> = arrayListOf()
    private var onTlSwitchViewBarListener: OnTlSwitchViewBarListener? = null
    /**
     * 选择的位置，需要从0 开始，避免使用错误
     */
    private var selectedIndex = 0
    /**
     * The unselected title color depends on night mode and is fixed once, when the view is
     * constructed.
     */
    private val colorTextNormal: Int = if (isNight) getJColor(R.color.tl_color_gray1) else getJColor(R.color.tl_color_black2)
    private val colorTextSelected: Int = getJColor(R.color.tl_color_red)
    /**
     * The unselected underline is the clear color, so only the selected item shows a line, drawn
     * in the selected text color.
     */
    private val colorLineNormal = getJColor(R.color.tl_color_clear)

    init {
        orientation = HORIZONTAL
    }

    private fun resetItemView(v: View) {
        v.findViewById<TLTextView>(R.id.tvSwitchViewTitle).setTextColor(colorTextNormal)
        v.findViewById<TLView>(R.id.switchLine).setBackgroundColor(colorLineNormal)
    }

    /**
     * Clicks on the current item do nothing. For any other item the listener is called before the
     * selection changes, so fetchIndex inside onSwitched still returns the old index.
     */
    private val listener = OnClickListener { view ->
        val i = view.tag as Int
        val s = view.findViewById<TLTextView>(R.id.tvSwitchViewTitle).text
        if (selectedIndex != i) {
            onTlSwitchViewBarListener?.onSwitched(i, s.toString(), this@TLSwitchViewBar)
            setSelectedIndex(i)
        }
    }

    /**
     * An index outside container is still stored, but every item is left in normal colors.
     */
    private fun setSelectedIndex(index: Int) {
        selectedIndex = index
        container.forEach {
            resetItemView(it)
        }
        container.getOrNull(index)?.let {
            it.findViewById<TLTextView>(R.id.tvSwitchViewTitle).setTextColor(colorTextSelected)
            it.findViewById<TLView>(R.id.switchLine).setBackgroundColor(colorTextSelected)
        }
    }

    fun fetchIndex(): Int {
        return selectedIndex
    }

    /**
     * 注意，选择的index需要从0开始比避免
     */
    fun initView(titles: ArrayList<String>, selectIndex: Int = 0, onTlSwitchViewBarListener: OnTlSwitchViewBarListener?) {
        this.onTlSwitchViewBarListener = onTlSwitchViewBarListener
        val inflater = LayoutInflater.from(context)
        val displayWidth = DeviceInfoUtils.getDisplayWidth(context)
        // This is integer division, so 1080 px over 4 titles gives 270 px per item, and any
        // remainder pixels are left unused.
        val avg = displayWidth / titles.size
        val hei = dp2px(50f)
        titles.forEachIndexed { i, s ->
            val v = inflater.inflate(R.layout.tl_switch_view_bar_layout, null)
            resetItemView(v)
            v.findViewById<TLTextView>(R.id.tvSwitchViewTitle).setText(s)
            // The click listener reads this tag back as the item index.
            v.tag = i
            v.setOnClickListener(listener)
            container.add(v)
            addView(v, avg, hei)
        }
        selectedIndex = selectIndex
        setSelectedIndex(selectIndex)
    }

    /**
     * 按给定的总宽度（dp）平分每个标题的宽度
     */
    fun initView(titles: ArrayList<String>, selectIndex: Int = 0, onTlSwitchViewBarListener: OnTlSwitchViewBarListener?, totalWidth: Float) {
        this.onTlSwitchViewBarListener = onTlSwitchViewBarListener
        val inflater = LayoutInflater.from(context)
        // Works like the other overload, except the width is totalWidth in dp converted to pixels,
        // not the display width.
        val displayWidth = dp2px(totalWidth)
        val avg = displayWidth / titles.size
        val hei = dp2px(50f)
        titles.forEachIndexed { i, s ->
            val v = inflater.inflate(R.layout.tl_switch_view_bar_layout, null)
            resetItemView(v)
            v.findViewById<TLTextView>(R.id.tvSwitchViewTitle).setText(s)
            v.tag = i
            v.setOnClickListener(listener)
            container.add(v)
            addView(v, avg, hei)
        }
        selectedIndex = selectIndex
        setSelectedIndex(selectIndex)
    }
}
