/*
 * Drives two paged lists of fund disclosure reports, a daily list and a temporary list, each with
 * its own adapter, backing list and page counter. initRVReport and initRVReprotTemp must run
 * before any request, since requestPriInfoDisclosure and updataRVList use the lateinit adapters. A
 * request sets the page for the chosen list, asks mModel for that page and subscribes
 * RequestPriInfoDisclosureObserver to the result. updataRVList then rebuilds or appends the list
 * and turns load-more on or off by comparing the page size with pageSize. Load-more callbacks from
 * either adapter come back through onLoadMoreRequested, which picks the list by isTypeTemp.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pri.PrivateInformationDisclosureContract
import com.pelranor.tianlang.mvvm.model.pri.PrivateInformationDisclosureModel
import com.pelranor.tianlang.mvvm.presenter.UTCToCST
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.views.CustomLoadMoreView
import java.text.SimpleDateFormat

/**
 * Acts as the load-more listener for both adapters, so the list being paged is chosen by
 * isTypeTemp, not by which adapter called.
 */
class PrivateInformationDisclosurePresenter : PrivateInformationDisclosureContract.Presenter(), BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Used as the fund for load-more and switchTab requests, so the caller sets it before those
     * run.
     */
    var fundCode = ""
    /**
     * Last page requested for the daily list; it starts at 1 and goes back to 1 on refresh.
     */
    var pageReport = 1
    var pageReportTemp = 1
    var pageSize = 20
    /**
     * Page number sent in the latest request, copied from whichever counter was just changed.
     */
    var currentPage = 1
    /**
     * When true, load-more and switchTab requests target the temporary list.
     */
    var isTypeTemp = false
    //日常报告
    lateinit var adapterReport: AdapterReport
    private var emptyViewReport: View? = null
    private var footerViewReport: View? = null
    /**
     * adapterReport is built on this same list, so it is filled in place and followed by
     * notifyDataSetChanged.
     */
    private val listReport = arrayListOf<PrivateInformationDisclosureModel.ReportBeanVO>()
    //临时报告
    lateinit var adapterReportTemp: AdapterReport

    private var emptyViewReportTemp: View? = null
    private var footerViewReportTemp: View? = null
    private val listReportTemp = arrayListOf<PrivateInformationDisclosureModel.ReportBeanVO>()

    /**
     * Appends one page to the daily list. A null fund code, type or url becomes an empty string,
     * and a null title becomes "--".
     */
    private fun onLoadMoreListReport(data: List<PrivateInformationDisclosureModel.ReportBean>) {
        data.forEach {
            val vo = PrivateInformationDisclosureModel.ReportBeanVO()
            vo.fundCode = it.fund_code ?: ""
            // The UTC stamp in the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' pattern goes through UTCToCST and
            // is shown as a yyyy-MM-dd date; a null or empty time shows "--".
            vo.time = if (it.time.isNullOrEmpty()) "--" else
                DateUtils2.millis2String(UTCToCST(it.time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), SimpleDateFormat("yyyy-MM-dd"))
            vo.title = it.title ?: "--"
            vo.type = it.type ?: ""
            vo.url = it.url ?: ""
            listReport.add(vo)
        }
        adapterReport.notifyDataSetChanged()

    }

    /**
     * Same mapping as onLoadMoreListReport, appended to the temporary list.
     */
    private fun onLoadMoreListReportTemp(data: List<PrivateInformationDisclosureModel.ReportBean>) {
        data.forEach {
            val vo = PrivateInformationDisclosureModel.ReportBeanVO()
            vo.fundCode = it.fund_code ?: ""
            vo.time = if (it.time.isNullOrEmpty()) "--" else
                DateUtils2.millis2String(UTCToCST(it.time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), SimpleDateFormat("yyyy-MM-dd"))
            vo.title = it.title ?: "--"
            vo.type = it.type ?: ""
            vo.url = it.url ?: ""
            listReportTemp.add(vo)
        }
        adapterReportTemp.notifyDataSetChanged()
    }

    /**
     * Replaces the daily list with the first page; an empty page leaves the list empty, so the
     * adapter shows its empty view.
     */
    private fun onRefreshListReport(data: List<PrivateInformationDisclosureModel.ReportBean>) {
        listReport.clear()

        data.forEach {
            val vo = PrivateInformationDisclosureModel.ReportBeanVO()
            vo.fundCode = it.fund_code ?: ""
            vo.time = if (it.time.isNullOrEmpty()) "--" else
                DateUtils2.millis2String(UTCToCST(it.time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), SimpleDateFormat("yyyy-MM-dd"))
            vo.title = it.title ?: "--"
            vo.type = it.type ?: ""
            vo.url = it.url ?: ""
            listReport.add(vo)
        }

        adapterReport.notifyDataSetChanged()
    }

    private fun onRefreshListReportTemp(data: List<PrivateInformationDisclosureModel.ReportBean>) {
        listReportTemp.clear()
        data.forEach {
            val vo = PrivateInformationDisclosureModel.ReportBeanVO()
            vo.fundCode = it.fund_code ?: ""
            vo.time = if (it.time.isNullOrEmpty()) "--" else
                DateUtils2.millis2String(UTCToCST(it.time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), SimpleDateFormat("yyyy-MM-dd"))
            vo.title = it.title ?: "--"
            vo.type = it.type ?: ""
            vo.url = it.url ?: ""
            listReportTemp.add(vo)
        }

        adapterReportTemp.notifyDataSetChanged()
    }

    /**
     * Applies one response to the list named by isTabTemp. On refresh, a null data leaves the list
     * unchanged and load-more stays as the request left it. On load more, a null data or a short
     * page ends paging.
     */
    internal fun updataRVList(isRefresh: Boolean, isTabTemp: Boolean, reportReturn: PrivateInformationDisclosureModel.ReportReturn) {
        val data = reportReturn.data
        if (isRefresh){
            data?.let {
                if (!isTabTemp){
                    onRefreshListReport(it)
                    // With pageSize 20, a first page of 20 rows keeps load-more on, while 19 rows
                    // turns it off.
                    adapterReport.setEnableLoadMore(it.size >= pageSize)
                } else {
                    onRefreshListReportTemp(it)
                    adapterReportTemp.setEnableLoadMore(it.size >= pageSize)
                }
            }
        } else {
            if (!isTabTemp){
                data?.run {
                    onLoadMoreListReport(this)
                    if (this.size < pageSize){
                        // loadMoreComplete clears the adapter's loading state before paging is
                        // switched off.
                        adapterReport.loadMoreComplete()
                        adapterReport.setEnableLoadMore(false)

                    } else {
                        adapterReport.loadMoreComplete()
                    }
                } ?: run {
                    adapterReport.loadMoreComplete()
                    adapterReport.setEnableLoadMore(false)
                }

            } else {
                data?.run {
                    onLoadMoreListReportTemp(this)
                    if (this.size < pageSize){
                        adapterReportTemp.loadMoreComplete()
                        adapterReportTemp.setEnableLoadMore(false)

                    } else {
                        adapterReportTemp.loadMoreComplete()
                    }
                } ?: run {
                    adapterReportTemp.loadMoreComplete()
                    adapterReportTemp.setEnableLoadMore(false)
                }
            }
        }
    }

    /**
     * Sets up the daily list's RecyclerView. It must run before any request, because adapterReport
     * is lateinit.
     */
    fun initRVReport(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterReport = AdapterReport(listReport)
        adapterReport.setEnableLoadMore(true)
        adapterReport.setLoadMoreView(CustomLoadMoreView())
        // Registers this presenter as the load-more callback for rv.
        adapterReport.setOnLoadMoreListener(this@PrivateInformationDisclosurePresenter, rv)
        emptyViewReport = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_dividend_details, null)
        adapterReport.emptyView = emptyViewReport
        // Keeps the risk-tip footer shown together with the empty view when the list has no rows.
        adapterReport.setHeaderFooterEmpty(true,true)
        footerViewReport = LayoutInflater.from(mContext).inflate(R.layout.layout_risk_tip, null)
        adapterReport.addFooterView(footerViewReport) //RecyclerView添加尾部
        rv.adapter = adapterReport
        // getOrNull guards positions outside listReport, and a missing url opens the web view with
        // an empty string. mContext must be a TLBaseActivity2, or the cast throws.
        adapterReport.setOnItemClickListener { _, _, position ->
            val url = listReport.getOrNull(position)?.url
            ActivityModel(mContext as TLBaseActivity2<*, *>).toWebView(url ?: "")
        }
    }

    /**
     * Same setup for the temporary list, except that here the footer is added after the adapter is
     * attached to rv.
     */
    fun initRVReprotTemp(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterReportTemp = AdapterReport(listReportTemp)
        adapterReportTemp.setEnableLoadMore(true)
        adapterReportTemp.setLoadMoreView(CustomLoadMoreView())
        adapterReportTemp.setOnLoadMoreListener(this@PrivateInformationDisclosurePresenter, rv)
        emptyViewReportTemp = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_dividend_details, null)
        adapterReportTemp.emptyView = emptyViewReportTemp
        adapterReportTemp.setHeaderFooterEmpty(true,true)
        rv.adapter = adapterReportTemp
        footerViewReportTemp = LayoutInflater.from(mContext).inflate(R.layout.layout_risk_tip, null)
        adapterReportTemp.addFooterView(footerViewReportTemp) //RecyclerView添加尾部
        adapterReportTemp.setOnItemClickListener { _, _, position ->
            val url = listReportTemp.getOrNull(position)?.url
            ActivityModel(mContext as TLBaseActivity2<*, *>).toWebView(url ?: "")
        }
    }

    /**
     * Requests the next page of the list that isTypeTemp names, without a dialog.
     */
    override fun onLoadMoreRequested() {
        requestPriInfoDisclosure(fundCode, isTypeTemp, false, false)

    }

    /**
     * Refresh resets that list's counter to 1 and disables its load-more until a response arrives.
     * Load more pre-increments the counter, so pageReport 3 becomes 4 and page 4 is requested.
     */
    override fun requestPriInfoDisclosure(fundCode: String, isTabTemp: Boolean, isRefresh: Boolean,showDialog:Boolean) {
        if (isRefresh){
            if (!isTabTemp){
                pageReport = 1
                currentPage = pageReport
                adapterReport.setEnableLoadMore(false)

            } else {
                pageReportTemp = 1
                currentPage = pageReportTemp
                adapterReportTemp.setEnableLoadMore(false)
            }
        } else {
            if (!isTabTemp){
                currentPage = ++pageReport
            } else {
                currentPage = ++pageReportTemp
            }
        }

        // The observer is given this presenter together with isTabTemp and isRefresh, which
        // describe the page being fetched.
        mModel.requestPriInfoDisclosure(fundCode, isTabTemp, currentPage).subscribe(RequestPriInfoDisclosureObserver(showDialog,this,isTabTemp,isRefresh,mContext))
    }

    /**
     * Requests a first page, with a dialog, only while the checked list is still empty. Index 0
     * checks the daily list, 1 checks the temporary list, and any other index does nothing. The
     * request itself targets the list named by isTypeTemp.
     */
    fun switchTab(index: Int) {
        when(index){
            0 -> {
                if (listReport.isEmpty()) {
                    requestPriInfoDisclosure(fundCode, isTypeTemp, true,true)

                }
            }
            1 -> {
                if (listReportTemp.isEmpty()) {
                    requestPriInfoDisclosure(fundCode, isTypeTemp, true,true)

                }
            }
            else -> {

            }
        }

    }

    /**
     * Binds each report's title and date into item_private_info_disclosure.
     */
    class AdapterReport(data: MutableList<PrivateInformationDisclosureModel.ReportBeanVO>) : BaseQuickAdapter<PrivateInformationDisclosureModel.ReportBeanVO, BaseViewHolder>(R.layout.item_private_info_disclosure, data) {
        override fun convert(helper: BaseViewHolder, item: PrivateInformationDisclosureModel.ReportBeanVO) {
            helper.setText(R.id.tvTitle, item.title)
                    .setText(R.id.tvTime, item.time)
            // Hides the divider on the last report row; with 5 reports, only position 4 has no
            // line.
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }
    }
}
