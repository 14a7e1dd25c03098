/*
 * Builds a row of switch items from a list. Each entry before moreIndex gets its own item, and the
 * entry at moreIndex becomes one "more" item that also stands for every later entry. Entries after
 * moreIndex get no view. setData builds the row, taps go through onItemClicked to updateSelection
 * and the OnListener, and refreshMoreText rewrites the more item. tvMoreItemView and moreData
 * persist across setData calls.
 */
package com.pelranor.tianlang.views.custom

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.color.getPriceColor
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.toPercent
import com.dalvalio.ui.extension.toTLDouble
import com.dalvalio.ui.tlview.TLLinearLayout
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.tlview.getJColor
import com.dalvalio.ui.tlview.isNight
import com.realistj.allmodulebaselibrary.utils.DensityUtils

class TLSwitchViewWithMoreLayout(context: Context, attrs: AttributeSet) : TLLinearLayout(context, attrs) {

    // more item View
    private var tvMoreItemView: View? = null

    // item数据
    private var data: ArrayList<TLSwitchViewWithMoreBean> = ArrayList()

    // more index
    private var moreIndex = 0

    // selected index
    var selectIndex = 0

    // 更多item数据，这里只保留一份更多item数据
    private var moreData: TLSwitchViewWithMoreBean? = null

    private var listener: OnListener? = null

    /**
     * Views are kept in data order up to moreIndex, so a position here equals its data index,
     * which updateSelection relies on.
     */
    private val container = ArrayList<View>()

    private val colorTextNormal = if (isNight) getJColor(R.color.tl_color_gray5) else getJColor(R.color.tl_color_black2)
    private val itemBgColor = getJColor(R.color.tl_color_clear)
    private val itemSelectedBgColor = getJColor(R.color.tl_color_gray7)

    fun setData(
        data: ArrayList<TLSwitchViewWithMoreBean>,
        selectIndex: Int = 0,
        itemWidthPx: Int,
        itemHeightDp: Float,
        moreIndex: Int,
        listener: OnListener?,
        indexOfChartType: Int,
        canShowSubtitleIndex: Int
    ) {

        // moreData is not reset here, so an entry stored by an earlier refreshMoreText call is
        // shown again.
        this.data = data
        this.listener = listener
        this.moreIndex = moreIndex
        this.selectIndex = selectIndex
        container.clear()
        this.removeAllViews()

        val itemHeightPx = DensityUtils.dp2px(itemHeightDp)

        data.forEachIndexed { i, item ->
            val view = LayoutInflater.from(context).inflate(R.layout.tl_switch_view_bar_more_layout, null)


            when (i) {
                moreIndex -> {
                    tvMoreItemView = view
                    setItemColors(view, item)
                    // Selection is on a regular item, so this slot shows the stored more entry, or
                    // a blank value and a fixed title if none was ever stored. tvMoreItemView was
                    // just set, so refreshMoreText targets this view.
                    if (selectIndex < moreIndex) {  // 选择的item index 小于 更多的item index 显示选择的更多item数据
                        // 刷新
                        moreData?.let {
                            refreshMoreText(it, indexOfChartType, canShowSubtitleIndex)
                        } ?: {
                            view.findViewById<TLTextView>(R.id.tvDescribe).text = ""
                            view.findViewById<TLTextView>(R.id.tvTitle).text = "更多"
                        }()
                    } else {
                        // 选择index大于等于更多index，当前选中项为更多项
                        val curData = data[selectIndex]
                        view.findViewById<TLTextView>(R.id.tvTitle).text = curData.title
                        val curValue = curData.value
                        // "1.2" becomes "1.2%", while an empty value stays empty.
                        val percent = curData.value.isEmpty().takeIf { it }?.let { "" } ?: "%"
                        view.findViewById<TLTextView>(R.id.tvDescribe).text = "$curValue$percent"
                    }
                    // This runs after refreshMoreText and overrides its visibility. The value
                    // shows only if indexOfChartType equals canShowSubtitleIndex, this slot's own
                    // entry value is non-empty and moreData exists.
                    view.findViewById<TLTextView>(R.id.tvDescribe).visibility =
                        (if (indexOfChartType == canShowSubtitleIndex) {
                            if ((item.value.length > 0) && (moreData != null)) View.VISIBLE else View.GONE
                        } else {
                            View.GONE
                        })
                    // The relative end drawable and its padding are set only on API 17 and above,
                    // where that call exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        view.findViewById<TLTextView>(R.id.tvTitle)
                            .compoundDrawablePadding = DensityUtils.dp2px(5f)
                        view.findViewById<TLTextView>(R.id.tvTitle)
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.fund_rank_down_gray, 0)
                    }
                }
                in Int.MIN_VALUE..(moreIndex - 1) -> {
                    setItemColors(view, item)
                    view.findViewById<TLTextView>(R.id.tvTitle).text = item.title
                    view.findViewById<TLTextView>(R.id.tvDescribe).text = item.value.toPercent()
                    view.findViewById<TLTextView>(R.id.tvDescribe).visibility =
                        (if (indexOfChartType == canShowSubtitleIndex) {
                            if (item.value.length > 0) View.VISIBLE else View.GONE
                        } else {
                            View.GONE
                        })
                }
                else -> {
                    // Entries after moreIndex get no view, click handler or container slot; they
                    // appear only as the more item's text when selected.
                    return@forEachIndexed
                }
            }

            view.setOnClickListener {
                onItemClicked(i, listener, data, it)
            }
            container.add(view)
            this.addView(view, itemWidthPx, itemHeightPx)
        }
        updateSelection(selectIndex)
    }

    private fun setItemColors(view: View, item: TLSwitchViewWithMoreBean) {
        view.findViewById<TLTextView>(R.id.tvTitle).setTextColor(colorTextNormal)
        view.findViewById<TLTextView>(R.id.tvDescribe).setTextColor(item.value.getPriceColor())
    }

    // 点击处理方法
    private fun onItemClicked(
        index: Int,
        listener: OnListener?,
        data: ArrayList<TLSwitchViewWithMoreBean>,
        view: View
    ) {
        // 再次点击已选中的非更多项时不处理
        if (selectIndex != index || selectIndex == moreIndex) {
            val isMore = index == moreIndex
            // A more tap passes -1, which updateSelection treats as keeping selectIndex, so the
            // highlight stays put while the listener still gets the real index. Example: with
            // moreIndex 3 and selectIndex 1, tapping 3 keeps item 1 highlighted and fires
            // onSelected(3, data, true).
            val listenerIndex = isMore.takeIf { it }?.let { -1 } ?: index
            updateSelection(listenerIndex)
            listener?.onSelected(index, data, isMore)
        }
    }

    // 刷新显示选择
    fun updateSelection(selectIndex: Int = -1) {
        if (selectIndex > -1) {
            this.selectIndex = selectIndex
        }
        container.forEachIndexed { i, view ->
            val isSelected =
                (this.selectIndex < moreIndex && this.selectIndex > -1).takeIf { it }?.let { this.selectIndex == i }
                    ?: (i == moreIndex)
            view.setBackgroundColor(if (isSelected) itemSelectedBgColor else itemBgColor)

        }
    }

    /*
    * 刷新更多item数据
    * */
    fun refreshMoreText(
        data: TLSwitchViewWithMoreBean,
        indexOfChartType: Int,
        canShowSubtitleIndex: Int
    ) {
        // While tvMoreItemView is null these view writes are skipped, but moreData is still stored
        // at the end for the next setData to show.
        tvMoreItemView?.findViewById<TLTextView>(R.id.tvTitle)?.text = data.title
        // An unparseable value makes the null-safe chain yield null, which is then assigned.
        tvMoreItemView?.findViewById<TLTextView>(R.id.tvDescribe)?.text =
            data.value.toTLDouble()?.formatToPoint(2)?.formatToPositive()?.toPercent()
        tvMoreItemView?.findViewById<TLTextView>(R.id.tvDescribe)?.setTextColor(data.value.getPriceColor())
        tvMoreItemView?.findViewById<TLTextView>(R.id.tvDescribe)?.visibility =
            if ((indexOfChartType == canShowSubtitleIndex) && (data.value.length > 0)) View.VISIBLE else View.GONE
        moreData = data
    }

    interface OnListener {
        fun onSelected(index: Int, data: ArrayList<TLSwitchViewWithMoreBean>, isMore: Boolean)
    }
}
