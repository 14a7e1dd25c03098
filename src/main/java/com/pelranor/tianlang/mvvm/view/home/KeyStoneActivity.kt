/*
 * Screen that shows a fund ranking table in a ScrollablePanel, fed by KeyStonePresenter. The
 * delegate's onHistory replaces the local list and onLoad appends to it. Both end in notifyUI,
 * which rebuilds every part of the adapter from the whole srcData list. Scrolling to the bottom
 * asks the presenter to load more. Row clicks look up the fund by position in srcData to open the
 * buy or detail screen.
 */
package com.pelranor.tianlang.mvvm.view.home

import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.model.pub.FundRankBean
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.view.pub.fetchNormalContent
import com.pelranor.tianlang.mvvm.vm.home.KeyStonePresenter
import com.pelranor.tianlang.mvvm.vm.pub.rowTitleCodes
import com.pelranor.tianlang.mvvm.vm.pub.rowTitles
import com.pelranor.tianlang.views.scrollable_panel.FundRankContent
import com.pelranor.tianlang.views.scrollable_panel.FundRankLeftContent
import com.pelranor.tianlang.views.scrollable_panel.FundRankTopTitle
import com.pelranor.tianlang.views.scrollable_panel.ScrollablePanelAdapter
import com.dalvalio.ui.excel.ScrollablePanel

class KeyStoneActivity : TLBaseActivityP<KeyStonePresenter>() {

    /**
     * Every row received so far. Panel positions match indexes here, which the click handlers rely
     * on.
     */
    private val srcData = ArrayList<FundRankBean>()
    private var scrollablePanelAdapter = ScrollablePanelAdapter()

    /**
     * @param list 原始数据源
     * @param adapter 填充的adapter
     */
    private fun addData(list: ArrayList<FundRankBean>, adapter: ScrollablePanelAdapter) {
        // Fills the three adapter lists. There is one left cell per fund, one header per entry of
        // rowTitles, and one grid row per fund with one cell per title, so each row has exactly
        // rowTitles.size cells.
        val leftInfoList = ArrayList<FundRankLeftContent>()
        list.forEach { fundBean ->
            leftInfoList.add(FundRankLeftContent(fundBean.fund_name, fundBean.fund_code, fundBean.dx_ft))
        }
        adapter.setRoomInfoList(leftInfoList)
        val dateInfo = ArrayList<FundRankTopTitle>()
        rowTitles.forEachIndexed { index, rowTitle ->
            dateInfo.add(FundRankTopTitle(rowTitle, false, rowTitleCodes[index], "0"))
        }
        adapter.setDateInfoList(dateInfo)
        val ordersList = ArrayList<ArrayList<FundRankContent>>()
        list.forEachIndexed { index, jsonArray ->
            val contentList = ArrayList<FundRankContent>()
            rowTitles.forEach { rowTitle ->
                contentList.add(fetchNormalContent(rowTitle, rowTitles, jsonArray))
            }
            ordersList.add(contentList)
        }
        adapter.setOrdersList(ordersList)

    }

    private fun notifyUI(list: ArrayList<FundRankBean>) {
        // Appends rather than replaces; onHistory clears srcData first to start a fresh list.
        srcData.addAll(list)
        // Checked after appending, so an empty page from onLoad keeps the notice hidden when
        // earlier rows exist; with 3 rows loaded and 0 new, size stays 3 and hide runs.
        if (srcData.isEmpty()) {
            fetchTLRemindLayout().show("暂无数据...")
        } else {
            fetchTLRemindLayout().hide()
        }
        addData(srcData, scrollablePanelAdapter)
        // The adapter and scroll listener are set again on every update, replacing the previous
        // ones.
        findViewById<ScrollablePanel>(R.id.scrollablePanel).setPanelAdapter(scrollablePanelAdapter)
        findViewById<ScrollablePanel>(R.id.scrollablePanel).listener = object : ScrollablePanel.OnScrolledListener {
            override fun onTop(mSwipeRefreshLayout: SwipeRefreshLayout?) {

            }

            override fun onBottom() {
                // Reaching the bottom asks the presenter for more; in the shown code, screen data
                // reaches notifyUI only through the delegate callbacks in fetchPresenter.
                tlPresenter?.onLoad()
            }
        }


    }

    override fun doHttp() {
        super.doHttp()
    }

    override fun fetchPresenter(): KeyStonePresenter {
        return KeyStonePresenter(object : KeyStonePresenter.Delegate {
            override fun onHistory(data: ArrayList<FundRankBean>) {
                // A history result replaces everything, unlike onLoad, which keeps earlier rows.
                srcData.clear()
                notifyUI(data)
            }

            override fun onLoad(data: ArrayList<FundRankBean>) {
                notifyUI(data)
            }

        })
    }

    override fun getContentRes(): Int {
        return R.layout.activity_key_stone
    }

    override fun initDatas() {

    }

    override fun initViews() {
        fetchTlTitle?.text = "示例精选"
        tlPresenter?.onSwitch()
    }

    override fun setListener() {

        scrollablePanelAdapter.listener = object : ScrollablePanelAdapter.OnListener {
            override fun onClickBuy(position: Int) {
                // getOrNull ignores clicks whose position falls outside srcData, such as position
                // 5 when only 3 rows are loaded.
                val fundBean = srcData.getOrNull(position) ?: return
                ActivityModel(this@KeyStoneActivity).toBuyFund(fundBean.fund_code)
            }

            override fun onClickOptional(ivOptional: ImageView, position: Int) {

            }

            override fun onClickDetail(position: Int) {
                val fundBean = srcData.getOrNull(position) ?: return
                ActivityModel(this@KeyStoneActivity).toPublicDetail(fundBean.fund_code)
            }

            override fun onSort(status: String, code: String) {

            }

        }
    }


}
