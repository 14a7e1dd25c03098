/*
 * Shows a date-span picker dialog with two grids of options. Each input bean is copied into a
 * private bean whose selected flag is set when its input index equals currentIndex. Beans whose
 * key is in PRI_DATE_STEP_MAP go to the range grid and all others go to the year grid, and a
 * section with no items is hidden. Tapping an item hides the dialog and reports one index across
 * both grids, while the cancel icon hides it and calls onCancel. Nothing appears until show() is
 * called.
 */
package com.pelranor.tianlang.views.jdialog

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.recycler.GridSpacingItemDecoration
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreBean
import com.dalvalio.ui.pickerview.view.findTLRootView
import com.dalvalio.ui.tlview.JDialog

class PrivateDetailDateMoreLayout(
    private val activity: TLBaseActivity,
    data: ArrayList<TLSwitchViewWithMoreBean>,
    currentIndex: Int?,
    val listener: OnSelectedListener,
    val isPortrait: Boolean = true
) {
    private val dialog: JDialog =
        JDialog(activity.findTLRootView(), R.layout.private_detail_date_more_layout)


    private val llRange: LinearLayout
    private val llYear: LinearLayout

    private val rvRange: RecyclerView
    private val rvYear: RecyclerView

    /**
     * Holds the constructor's currentIndex so that handleData can compare it against each input
     * index; null means no option starts selected.
     */
    private var currentSelectedIndex: Int? = null

    lateinit var adapterRange : AdapterDateStep
    lateinit var adapterYear : AdapterDateStep

    val listRange = ArrayList<TLSwitchViewWithMoreBeanPrivate>()
    val listYear = ArrayList<TLSwitchViewWithMoreBeanPrivate>()

    init {
        dialog.setRoundSize(0f)
        dialog.setRealLayoutBackGroundColor(R.color.tl_color_bg)
        val dialogLayout = dialog.dialogLayout
        llRange = dialogLayout.findViewById(R.id.llRange)
        llYear = dialogLayout.findViewById(R.id.llYear)

        rvRange = dialogLayout.findViewById(R.id.rvRange)
        rvYear = dialogLayout.findViewById(R.id.rvYear)

        dialog.setClickHide(false)
        dialogLayout.findViewById<ImageView>(R.id.ivCancel).setOnClickListener {
            handleCancel(it)
        }
        // Must be assigned before handleData runs, because handleData reads it to set each bean's
        // selected flag.
        currentSelectedIndex = currentIndex
        handleData(data)
        initRvs()
    }

    private fun handleCancel(it: View?) {
        dismiss()
        listener.onCancel()
    }

    private fun handleData(dataList: ArrayList<TLSwitchViewWithMoreBean>) {
        listRange.clear()
        listYear.clear()
        // The input list order is kept within each section, since each bean is appended to its
        // section list in turn.
        dataList.forEachIndexed { index, tlSwitchViewWithMoreBean ->
            val bean = TLSwitchViewWithMoreBeanPrivate(
                tlSwitchViewWithMoreBean.text,
                tlSwitchViewWithMoreBean.value,
                tlSwitchViewWithMoreBean.subText,
                tlSwitchViewWithMoreBean.type,
                tlSwitchViewWithMoreBean.key,
                tlSwitchViewWithMoreBean.unit,
                tlSwitchViewWithMoreBean.tip,
                currentSelectedIndex?.let {
                    // Compares against the position in the full input list, not within a section.
                    // For example, currentIndex 2 marks the third input bean, whichever grid it
                    // lands in.
                    index == it
                }?:false)
            // Only the key decides the section. For example, "y_rate" goes to the range grid,
            // while a key missing from the map goes to the year grid.
            if (PRI_DATE_STEP_MAP.containsKey(tlSwitchViewWithMoreBean.key)) {
                listRange.add(bean)
            } else {
                listYear.add(bean)
            }
        }
        // An empty section has its whole block set to GONE, so no title or empty grid shows for
        // it.
        if (listRange.isEmpty()) {
            llRange.visibility = View.GONE
        }
        if (listYear.isEmpty()) {
            llYear.visibility = View.GONE
        }
    }


    private fun initRvs() {
        rvRange.isNestedScrollingEnabled = false
        // Both grids use three columns, and the item decoration is given the same column count.
        rvRange.layoutManager = GridLayoutManager(MainApplication.getInstance(),3)
        rvRange.addItemDecoration(GridSpacingItemDecoration(10,3))
        adapterRange = AdapterDateStep(listRange)
        rvRange.adapter = adapterRange
        adapterRange.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            // A range position is reported unchanged, because range items come first in the
            // combined numbering.
            listener.onSelected(position)
            dismiss()
        }
        rvYear.isNestedScrollingEnabled = false
        rvYear.layoutManager = GridLayoutManager(MainApplication.getInstance(),3)
        rvYear.addItemDecoration(GridSpacingItemDecoration(10,3))
        adapterYear = AdapterDateStep(listYear)
        rvYear.adapter = adapterYear
        adapterYear.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            // Year positions are offset by the number of range items. With 4 range items, tapping
            // the second year item (position 1) reports index 5.
            listener.onSelected(listRange.size + position)
            dismiss()
        }
    }

    /**
     * 隐藏弹窗
     */
    fun dismiss() {
        // The isShowing check makes repeated dismiss calls harmless.
        if (dialog.isShowing) {
            dialog.hide()
        }
    }


    /**
     * 显示操作
     */
    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Callers receive either one onSelected call with the combined index or one onCancel call. In
     * both cases the dialog has already been hidden.
     */
    interface OnSelectedListener {
        fun onSelected(index: Int)
        fun onCancel()
    }


    companion object {
        /**
         * Only the keys are read in this code, as a membership test for sorting beans into the
         * range section.
         */
        val PRI_DATE_STEP_MAP = mapOf(
            "m_rate" to "近一月",
            "m3_rate" to "近三月",
            "m6_rate" to "近六月",
            "y_rate" to "近一年",
            "y2_rate" to "近两年",
            "y3_rate" to "近三年",
            "y5_rate" to "近五年",
            "ty_rate" to "今年以来",
            "sin_rate" to "成立以来"
        )
    }


    class AdapterDateStep(data: MutableList<TLSwitchViewWithMoreBeanPrivate>) :
        BaseQuickAdapter<TLSwitchViewWithMoreBeanPrivate, BaseViewHolder>(R.layout.item_date_step_private, data) {

        override fun convert(helper: BaseViewHolder, item: TLSwitchViewWithMoreBeanPrivate) {
            helper.setText(R.id.tv, item.text)
            helper.getView<TextView>(R.id.tv).isSelected = item.selected
            // The divider is set in both branches because recycled views may carry the state of an
            // earlier row, and only the last row hides it.
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            }else{
                helper.setVisible(R.id.vLine, true)
            }
        }
    }
}
