/*
 * Listens for selections on the chart's date switch and has the activity fetch the chosen period's
 * chart data. A direct tap passes its index straight on. The more entry opens a popup of the
 * entries from moreCount onward, and the popup's index is shifted by moreCount back into the full
 * list before fetching and updating the switch.
 */
package com.pelranor.tianlang.mvvm.view.mine.pub

import com.pelranor.tianlang.R
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreBean
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreLayout
import com.pelranor.tianlang.views.jdialog.PublicDetailDateMoreLayout

/**
 * 时间选择监听
 */
class PublicIncomeDetailActivityFetchPresenterOnChartDateClosure1x1(
    private val activity: PublicIncomeDetailActivity,
    private val moreCount: Int,
    private val indexOfChartType: Int
) : TLSwitchViewWithMoreLayout.OnListener {
    override fun onSelected(
        index: Int,
        data: ArrayList<TLSwitchViewWithMoreBean>,
        isMore: Boolean
    ) {
        if (isMore) {
            val moreData = ArrayList<TLSwitchViewWithMoreBean>()
            // Only positions at or past moreCount go into the popup; with moreCount 3 and five
            // entries, the popup holds entries 3 and 4.
            data.forEachIndexed { index, d ->
                if (index >= moreCount) {
                    moreData.add(d)
                }
            }
            PublicDetailDateMoreLayout(activity, moreData, object :
                PublicDetailDateMoreLayout.OnSelectedListener {
                override fun onSelected(index: Int) {
                    // 更多弹窗内的操作
                    activity.fetchChartAndSPointData(index + moreCount)
                    val d = data[index + moreCount]
                    activity.findViewById<TLSwitchViewWithMoreLayout>(R.id.mSwitch)
                        .refreshMoreText(d, indexOfChartType, 1)
                    activity.findViewById<TLSwitchViewWithMoreLayout>(R.id.mSwitch)
                        .updateSelection(moreCount)
                }

                // Cancelling resets the switch selection and fetches nothing.
                override fun onCancel() {
                    activity.findViewById<TLSwitchViewWithMoreLayout>(R.id.mSwitch)
                        .updateSelection()
                }
            }).show()
        } else {
            // 非更多弹窗内操作
            activity.fetchChartAndSPointData(index)
        }
    }
}
