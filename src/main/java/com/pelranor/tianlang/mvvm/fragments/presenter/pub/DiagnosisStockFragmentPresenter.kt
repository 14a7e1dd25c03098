/*
 * Turns stock holding-ratio records into display rows for a RecyclerView and opens the list of
 * funds that hold a stock when its row is tapped. initRVStock must run first, because it sets the
 * lateinit rv and adapter that updateList uses. The adapter is built over listData. updateList
 * rebuilds listData and notifies the adapter. The click handler reads the tapped row's fund list
 * from listData and passes it on with fundTip and stockTip.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.pub

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.contract.pub.DiagnosisStockFragmentContract
import com.pelranor.tianlang.mvvm.model.pub.FundAllDiagnosisModel.DiagnosisHomeStockRatio
import com.pelranor.tianlang.mvvm.model.pub.FundAllDiagnosisModel.DiagnosisStockCustomBean
import com.pelranor.tianlang.mvvm.model.pub.detail.AllFundOfOneStockModel.AllFundOfOneStockCustomBean
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent

class DiagnosisStockFragmentPresenter : DiagnosisStockFragmentContract.Presenter() {

    /** 持仓比例（总和） */
    var mAllPercentage = -1f
    var mStockList: MutableList<DiagnosisHomeStockRatio>? = null
    lateinit var adapter: AdapterDiagnosisStock
    private var emptyView: View? = null
    val listData = ArrayList<DiagnosisStockCustomBean>()
    lateinit var rv: RecyclerView
    var fundTip: String = ""
    var stockTip: String = ""

    /**
     * Nested scrolling is turned off, and the empty view is inflated with no parent.
     */
    fun initRVStock(rv: RecyclerView) {
        this.rv = rv
        this.rv.isNestedScrollingEnabled = false
        this.rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapter = AdapterDiagnosisStock(listData)
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100, null)
        adapter.emptyView = emptyView
        // Keeps any header and footer visible while the empty view is shown.
        adapter.setHeaderFooterEmpty(true, true)
        this.rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            // getOrNull returns null for a position outside listData, so a stale index ends the
            // handler instead of throwing.
            val fundList = listData.getOrNull(position)?.fundList ?: return@setOnItemClickListener
            if (fundList.isNotEmpty()) {
                // mContext is cast to TLBaseActivity, so any other host type would throw
                // ClassCastException.
                ActivityModel(mContext as TLBaseActivity).toAllFundOfOneStockActivity(fundList, fundTip, stockTip)
            }
        }
    }

    /**
     * Clearing and notifying first means a null or empty input leaves no rows, and the empty view
     * shows. Each record becomes one row; a missing name or code shows "--", and a missing ratio
     * shows "--%".
     */
    fun updateList(list: MutableList<DiagnosisHomeStockRatio>?) {
        listData.clear()
        adapter.notifyDataSetChanged()
        if (list != null && list.isNotEmpty()) {
            for (item in list) {
                val bean = DiagnosisStockCustomBean()
                bean.stockName = item.name ?: "--"
                bean.stockCode = item.code ?: "--"
                bean.percentage = item.stock_ratio?.normal()?.toPercent() ?: "--%"
                // The count is the size of funds, so null funds show "--" while an empty list
                // shows "0".
                bean.fundCount = item.funds?.size?.toString() ?: "--"
                val childList = ArrayList<AllFundOfOneStockCustomBean>()
                if (item.funds != null) {
                    for (fund in item.funds!!) {
                        val childBean = AllFundOfOneStockCustomBean()
                        childBean.fundName = fund.fund_name ?: "--"
                        childBean.fundCode = fund.fund_code ?: "--"
                        // A missing ratio here shows plain "--", with no percent sign, unlike the
                        // row's "--%".
                        childBean.shareHoldingPercentage = fund.stock_ratio?.normal()?.toPercent() ?: "--"
                        childBean.positionPercentage = fund.share_ratio?.normal()?.toPercent() ?: "--"
                        childList.add(childBean)
                    }
                }
                // fundList is never null here, though it may be empty; the click handler then
                // skips navigation.
                bean.fundList = childList
                listData.add(bean)
            }
        }
        adapter.notifyDataSetChanged()
    }

    class AdapterDiagnosisStock(data: List<DiagnosisStockCustomBean>) : BaseQuickAdapter<DiagnosisStockCustomBean, BaseViewHolder>(
        R.layout.item_diagnosis_stock,
        data
    ) {
        override fun convert(helper: BaseViewHolder, item: DiagnosisStockCustomBean) {
            helper.setText(R.id.atvName, item.stockName)
                .setText(R.id.atvCode, item.stockCode)
                .setText(R.id.atvPercentage, item.percentage)
                .setText(R.id.atvFundCount, item.fundCount)
            // The last row hides its divider line
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }
    }

}
