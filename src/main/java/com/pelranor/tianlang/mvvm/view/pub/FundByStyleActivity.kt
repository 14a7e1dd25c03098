/*
 * Shows a sortable, paged table of funds grouped by risk style and lets the user open a fund's
 * detail or buy page from a row. The presenter returns each page through returnIndicatorList, and
 * handleData turns the raw beans into display strings. Those rows build up in srcData, which is
 * cleared on a first page, and addData then rebuilds the whole panel adapter from them. Header
 * sort taps go back to the presenter. Reaching the bottom of the panel asks for the next page, and
 * pulling at the top asks for the first page again. Row clicks index straight into srcData, so its
 * order must match the adapter's rows.
 */
package com.pelranor.tianlang.mvvm.view.pub

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.contract.pub.FundByStyleContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.FundByStyleModel
import com.pelranor.tianlang.mvvm.presenter.FundByStylePresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.views.scrollable_panel.FundRankContent
import com.pelranor.tianlang.views.scrollable_panel.FundRankLeftContent
import com.pelranor.tianlang.views.scrollable_panel.FundRankTopTitle
import com.pelranor.tianlang.views.scrollable_panel.ScrollablePanelAdapterForFundByStyle
import com.flyco.tablayout.listener.CustomTabEntity
import com.dalvalio.ui.excel.ScrollablePanel
import com.dalvalio.ui.extension.detail
import com.dalvalio.ui.extension.normal
import kotlinx.android.synthetic.main.activity_fund_by_style.*
import java.text.SimpleDateFormat

class FundByStyleActivity : TLBaseActivity2<FundByStylePresenter, FundByStyleModel>(), FundByStyleContract.View {

    /**
     * Holds every row loaded so far, across pages. Adapter row indices point into this list, so it
     * must only change together with a call to addData.
     */
    private val srcData = ArrayList<FundByStyleModel.CustomIndicatorListBean>()

    private var scrollablePanelAdapter = ScrollablePanelAdapterForFundByStyle()

    /**
     * Reacts only to tvFunctionDes; clicks from any other view id are ignored.
     */
    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvFunctionDes -> {
                    toWebView("https://m.fund.example/gm/a/func/")
                }
            }
        }
    }

    /**
     * On a refresh, even a null or empty list goes on to handleData, so the old rows are cleared
     * and the empty reminder appears. When loading more, an empty or null page is dropped and the
     * rows already shown stay as they are.
     */
    override fun returnIndicatorList(indicatorListReturn: FundByStyleModel.IndicatorListReturn, isRefresh: Boolean) {
        val list = indicatorListReturn.list
        if (isRefresh || list != null && list.isNotEmpty()) {
            handleData(list ?: emptyList(), isRefresh)
        }
    }

    override fun getContentRes() = R.layout.activity_fund_by_style

    override fun initDatas() {

    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)

    }

    override fun initViews() {
        fetchTlTitle?.text = "风格选基"

        initTlTabView()
    }

    override fun setListener() {
        tvFunctionDes.setOnClickListener(onDxClickListener)
        // The callbacks receive adapter row positions. These line up with srcData only because
        // addData builds the left column and the grid in srcData order.
        scrollablePanelAdapter.listener = object : ScrollablePanelAdapterForFundByStyle.OnListener {
            override fun onSort(columnTitle: String, order: String) {
                mPresenter?.onSort(columnTitle, order)
            }

            override fun onClickBuy(rowIndex: Int) {
                // rowIndex must be inside srcData's bounds. A stale index after a refresh that
                // shrank the list would throw.
                val customIndicatorListBean = srcData[rowIndex]
                ActivityModel(this@FundByStyleActivity).toBuyFund(customIndicatorListBean.fundCode)
            }

            override fun onClickDetail(rowIndex: Int) {
                val customIndicatorListBean = srcData[rowIndex]
                ActivityModel(this@FundByStyleActivity).toPublicDetail(customIndicatorListBean.fundCode)
            }

        }
    }

    /**
     * Starts loading with the sort order and risk level the presenter holds at the moment, with
     * the refresh flag set.
     */
    override fun doHttp() {
        mPresenter?.requesIndicatorList(mPresenter!!.order, mPresenter!!.dxRiskLevel, true, true)
    }

    /**
     * Rebuilds all three parallel structures from the full srcData each time, not just the new
     * page: the left column (name, code, dxFt), the header row and the cell grid.
     */
    private fun addData(srcData: ArrayList<FundByStyleModel.CustomIndicatorListBean>, scrollablePanelAdapter: ScrollablePanelAdapterForFundByStyle) {
        val percents = ArrayList<FundRankLeftContent>()
        srcData.forEach {
            val fundRankLeftContent = FundRankLeftContent(it.fundName ?: "--", it.fundCode ?: "--", it.dxFt ?: "--")
            percents.add(fundRankLeftContent)
        }
        scrollablePanelAdapter.setRoomInfoList(percents)

        val topInfoList = ArrayList<FundRankTopTitle>()
        val titles = mPresenter!!.fetchTitles()
        val codes = mPresenter!!.fetchCodes()
        // titles and codes are read by the same index, so codes must be at least as long as
        // titles.
        titles.forEachIndexed { index, s ->
            // columns 0, 11 and 12 cannot be sorted
            val needSort = index != 0 && index != 11 && index != 12
            val code = codes[index]
            val isOrder = if (needSort) {
                val order = mPresenter!!.order
                // The order's first element names the column code being sorted and its second
                // element gives the direction. Only the header whose code matches shows that
                // direction; every other header gets "0". For example, an order of code "A" with
                // direction "1" marks only column "A" with "1".
                if (order.firstOrNull() == code) order[1] else "0"
            } else "0"
            val fundRankTopTitle = FundRankTopTitle(title = s, needSort = needSort, code = code, isOrder = isOrder)
            topInfoList.add(fundRankTopTitle)
        }
        scrollablePanelAdapter.setDateInfoList(topInfoList)

        val contentList: ArrayList<ArrayList<FundRankContent>> = ArrayList()
        srcData.forEach {
            val forEachIndexedList = ArrayList<FundRankContent>()
            titles.forEach { s ->
                val fundRankContent = if (mPresenter!!.currentIsCurrency()) {
                    fetchCurrencyContent(s, titles, it)
                } else {
                    fetchNormalContent(s, titles, it)
                }
                forEachIndexedList.add(fundRankContent)
            }
            contentList.add(forEachIndexedList)
        }
        scrollablePanelAdapter.setOrdersList(contentList)
    }

    /**
     * Every missing text field becomes "--" and isSel defaults to "0". Numbers count only if they
     * are Doubles: detail() formats the unit value and normal() formats the period figures, and
     * any other type shows "--". A non-empty endDate in yyyy-MM-dd form is shown as MM.dd.
     */
    private fun handleData(list: List<FundByStyleModel.IndicatorListBean>, isFirstPage: Boolean) {
        if (isFirstPage) {
            srcData.clear()
        }
        val tempData = ArrayList<FundByStyleModel.CustomIndicatorListBean>()
        list.forEach {
            val customIndicatorListBean = FundByStyleModel.CustomIndicatorListBean(
                it.fundCode ?: "--",
                it.fundName ?: "--",
                if (it.endDate?.isNotEmpty() == true) DateUtils2.date2String(DateUtils2.string2Date(it.endDate, "yyyy-MM-dd"), SimpleDateFormat("MM.dd")) else "--",
                if (it.unitNv is Double) it.unitNv.detail() else "--",
                it.dxRisk ?: "--",
                if (it.PN_1M is Double) it.PN_1M.normal() else "--",
                if (it.PN_3M is Double) it.PN_3M.normal() else "--",
                if (it.PN_6M is Double) it.PN_6M.normal() else "--",
                if (it.PN_1Y is Double) it.PN_1Y.normal() else "--",
                if (it.PN_2Y is Double) it.PN_2Y.normal() else "--",
                if (it.PN_3Y is Double) it.PN_3Y.normal() else "--",
                if (it.PN_5Y is Double) it.PN_5Y.normal() else "--",
                if (it.PN_TY is Double) it.PN_TY.normal() else "--",
                if (it.PN_SY is Double) it.PN_SY.normal() else "--",
                it.isSel ?: "0",
                it.dxFt ?: "--"
            )
            tempData.add(customIndicatorListBean)
        }
        if (tempData.isNotEmpty()) {
            srcData.addAll(tempData)
        }
        // The check uses the accumulated srcData, so an empty later page still keeps the table and
        // hides the reminder.
        if (srcData.isEmpty()) {
            scrollablePanel.showRemind("筛选结果为空...")
        } else {
            scrollablePanel.hideRemind()
        }

        addData(srcData, scrollablePanelAdapter)
        // The adapter is reattached and the scroll listener replaced on every response. The
        // listener therefore always reads the presenter's latest order and risk level.
        scrollablePanel.setPanelAdapter(scrollablePanelAdapter)
        scrollablePanel.listener = object : ScrollablePanel.OnScrolledListener {
            override fun onBottom() {
                LogUtils.i("FundByStyleActivity", "onBottom")
                // Passes false as the refresh flag, so the next page is appended to srcData
                // instead of replacing it.
                mPresenter?.requesIndicatorList(mPresenter!!.order, mPresenter!!.dxRiskLevel, false, false)
            }

            override fun onTop(swipeRefreshLayout: SwipeRefreshLayout?) {
                LogUtils.i("FundByStyleActivity", "onTop")
                mPresenter?.requesIndicatorList(mPresenter!!.order, mPresenter!!.dxRiskLevel, true, false)
            }

        }
    }

    /**
     * Picks a cell by comparing the column title with each entry of titles in turn. Title 0 shows
     * the unit value with the end date as its second line, for example. Any title past index 10
     * falls through to the buy cell, which carries isSel in its text and is the only cell whose
     * last flag is true. If two titles were equal, the earlier branch would win.
     */
    fun fetchCurrencyContent(title: String, titles: Array<String>, customIndicatorListBean: FundByStyleModel.CustomIndicatorListBean) = when {
        title == titles[0] -> FundRankContent(customIndicatorListBean.unitNv, customIndicatorListBean.endDate ?: "--", false, false)
        title == titles[1] -> FundRankContent(customIndicatorListBean.dxRisk ?: "--", "", false, false)
        title == titles[2] -> FundRankContent(customIndicatorListBean.PN_1M, "", false, false)
        title == titles[3] -> FundRankContent(customIndicatorListBean.PN_3M, "", false, false)
        title == titles[4] -> FundRankContent(customIndicatorListBean.PN_6M, "", false, false)
        title == titles[5] -> FundRankContent(customIndicatorListBean.PN_1Y, "", false, false)
        title == titles[6] -> FundRankContent(customIndicatorListBean.PN_2Y, "", false, false)
        title == titles[7] -> FundRankContent(customIndicatorListBean.PN_3Y, "", false, false)
        title == titles[8] -> FundRankContent(customIndicatorListBean.PN_5Y, "", false, false)
        title == titles[9] -> FundRankContent(customIndicatorListBean.PN_TY, "", false, false)
        title == titles[10] -> FundRankContent(customIndicatorListBean.PN_SY, "", false, false)
        else -> FundRankContent("购买-${customIndicatorListBean.isSel}", "", false, true)
    }

    /**
     * Uses the same column mapping as fetchCurrencyContent, except that dxRisk is passed on
     * without a "--" fallback.
     */
    fun fetchNormalContent(title: String, titles: Array<String>, customIndicatorListBean: FundByStyleModel.CustomIndicatorListBean) = when {
        title == titles[0] -> FundRankContent(customIndicatorListBean.unitNv, customIndicatorListBean.endDate ?: "--", false, false)
        title == titles[1] -> FundRankContent(customIndicatorListBean.dxRisk, "", false, false)
        title == titles[2] -> FundRankContent(customIndicatorListBean.PN_1M, "", false, false)
        title == titles[3] -> FundRankContent(customIndicatorListBean.PN_3M, "", false, false)
        title == titles[4] -> FundRankContent(customIndicatorListBean.PN_6M, "", false, false)
        title == titles[5] -> FundRankContent(customIndicatorListBean.PN_1Y, "", false, false)
        title == titles[6] -> FundRankContent(customIndicatorListBean.PN_2Y, "", false, false)
        title == titles[7] -> FundRankContent(customIndicatorListBean.PN_3Y, "", false, false)
        title == titles[8] -> FundRankContent(customIndicatorListBean.PN_5Y, "", false, false)
        title == titles[9] -> FundRankContent(customIndicatorListBean.PN_TY, "", false, false)
        title == titles[10] -> FundRankContent(customIndicatorListBean.PN_SY, "", false, false)
        else -> FundRankContent("购买-${customIndicatorListBean.isSel}", "", false, true)
    }

    private fun initTlTabView() {
        // There are four risk style tabs; the 0..3 loop is tied to this array's size. Both tab
        // icons use the same resource.
        val dataTab = arrayOf("保守型", "稳健型", "进取型", "积极型")
        val tabEntities = ArrayList<CustomTabEntity>()
        for (i in 0..3) {
            tabEntities.add(TabEntity(dataTab[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher))
        }
        ctl.setTabData(tabEntities)

        // Tab switches are handled by FundByStyleTabSelectListener, which gets the tab labels and
        // this activity.
        ctl.setOnTabSelectListener(FundByStyleTabSelectListener(dataTab, this))
    }

    /**
     * Wraps the message and code in CommonModel.ErrorMsg so the base activity's error handling can
     * take it.
     */
    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
