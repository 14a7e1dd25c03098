/*
 * Drives a fund search screen: it owns the RecyclerView adapter and its backing list, turns a
 * search string into paged model requests, and maps the returned fund records into display beans.
 * onSearch stores the key and either clears the list or starts a refresh, and the adapter's
 * load-more callback then asks for the next page with the same key. Each response updates page,
 * pageSize and the adapter's load-more state, and a sequence counter lets only the newest
 * request's response change the list. initRV must run before any search, because it creates the
 * adapter that every other path uses.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.InvestmentSearchContract
import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundListModel.FundInvestmentList
import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundListModel.FundInvestmentListReturn
import com.pelranor.tianlang.mvvm.model.pub.InvestmentSearchModel.InvestmentSearchCustomBean
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.views.CustomLoadMoreView
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.toPercent

import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat

class InvestmentSearchPresenter : InvestmentSearchContract.Presenter(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Last search text; load-more requests reuse it, so onSearch must set it before any paging.
     */
    var key: String = ""
    /**
     * One-based page of the latest request. A refresh resets it to 1, and a load-more advances it
     * before the call is made.
     */
    var page: Int = 1
    /**
     * Expected page length, replaced by page_size from each response. A load-more page shorter
     * than this ends paging.
     */
    var pageSize: Int = 20
    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    val listData: ArrayList<InvestmentSearchCustomBean> = ArrayList()
    lateinit var adapter: AdapterInvestmentSearch
    lateinit var emptyView: View
    lateinit var headerView: View
    var isAutoSearch: Boolean = true
    /**
     * Bumped by every search and every request; a response is applied only if no newer request has
     * started since.
     */
    private var searchSeq: Int = 0

    /**
     * 添加数据到列表
     */
    private fun addDataToList(data: List<FundInvestmentList>) {
        // Each missing field becomes "--", so every row shows a placeholder instead of an empty
        // cell.
        data.forEach {
            val item = InvestmentSearchCustomBean()
            item.fundName = it.fund_name ?: "--"
            item.fundCode = it.fund_code ?: "--"
            //基金交易类型，货币型基金，非货币型基金
            item.fundType = it.dx_ft ?: "--"
            if (it.nv_date == null) {
                item.netWorthDate = "--"
            } else {
                // Reparses the yyyy-MM-dd date and renders it again as yyyyMMdd.
                item.netWorthDate =
                    DateUtils2.date2String(DateUtils2.string2Date(it.nv_date, "yyyy-MM-dd"), SimpleDateFormat("yyyyMMdd"))
            }

            item.netWorth = it.nv?.formatToPoint(4) ?: "--"
            //日涨幅
            if (item.fundType == "货币型") {
                item.dailyFluctuations = it.nv_lj?.formatToPoint(3)?.formatToPositive()?.toPercent() ?: "--"
            } else {
                item.dailyFluctuations = it.d_rate?.formatToPoint(2)?.formatToPositive()?.toPercent() ?: "--"
            }
            listData.add(item)
        }
    }

    private fun initHeaderView(){
        headerView =
            LayoutInflater.from(mContext).inflate(R.layout.rv_header_investment_fund_list_for_search, null)
        adapter.setHeaderView(headerView)
        adapter.setHeaderFooterEmpty(false, false)
    }


    /**
     * 加载更多
     */
    internal fun onLoadMoreList(data: List<FundInvestmentList>) {
        // Appends without clearing, so earlier pages stay visible below the new rows.
        addDataToList(data)
        mView.handlerEmptyKey(true)
        adapter.notifyDataSetChanged()
    }

    /**
     * 刷新数据
     */
    internal fun onRefreshList(data: List<FundInvestmentList>) {
        // Clears first, so a refresh replaces all earlier pages rather than adding to them.
        listData.clear()
        addDataToList(data)
        mView.handlerEmptyKey(true)
        adapter.notifyDataSetChanged()
    }

    /**
     * Must run before onSearch or any request, because it creates the adapter and emptyView that
     * the lateinit fields need.
     */
    fun initRV(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapter = AdapterInvestmentSearch(listData)
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100, null)
        adapter.emptyView = emptyView
        adapter.setEnableLoadMore(true)
        adapter.setLoadMoreView(CustomLoadMoreView())
        // Registers this presenter as the load-more listener, so reaching the list end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rv)
        rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, p ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener

            var activityModel = ActivityModel(mContext as TLBaseActivity)
            // p indexes listData directly because the adapter wraps that same list.
            activityModel.toPublicDetail(listData[p].fundCode ?: "")
        }
        adapter.setOnItemChildClickListener { _, v, p ->
            if (!ClickUtils.isValidClick()) return@setOnItemChildClickListener
            if (v?.id == R.id.tvInvestment) {
                // 判断是否满足开户的条件
                if (MainApplication.getInstance().isOpenFund) {
                    var activityModel = ActivityModel(mContext as TLBaseActivity)
                    activityModel.toOrder(listData[p].fundCode ?: "", listData[p].fundName ?: "")
                } else {
                    DialogManager.getInstance().showOpenFund(mContext as TLBaseActivity)
                }
            }
        }

    }

    override fun onLoadMoreRequested() {
        requestInvestmentSearch(key, false, false)
    }

    /**
     * 根据输入内容搜索，为空时清空列表
     */
    override fun onSearch(searchStr: String, isAppear: Boolean) {
        // Empty text clears the list locally with no request. key and searchSeq still change, so a
        // response that is still pending is dropped.
        key = searchStr
        searchSeq++
        //判断search是否为空
        if (TextUtils.isEmpty(searchStr)) {
            listData.clear()
            adapter.notifyDataSetChanged()
        } else {
            requestInvestmentSearch(key, true, false)
        }
    }

    /**
     * 基金搜索
     */
    override fun requestInvestmentSearch(key: String, isRefresh: Boolean, showDialog: Boolean) {
        if (isRefresh) {
            page = 1
            // Load-more stays off until the response arrives, so paging cannot start against a
            // list that is about to be replaced.
            adapter.setEnableLoadMore(false)
        } else {
            page += 1
        }
        // For example, typing "a" and then "ab" gives the second request a higher seq, so the
        // first request's _onNext returns early.
        val seq = ++searchSeq
        mModel.requestInvestmentSearch(
            key, page
        ).subscribe(object : TLRxObserver<FundInvestmentListReturn>(mContext, showDialog) {
            override fun _onError(message: String, messageCode: String) {
                // Any error turns load-more back on. A failed load-more also steps page back, so a
                // failed request for page 3 leaves page at 2 and a retry asks for page 3 again.
                adapter.setEnableLoadMore(true)
                if (!isRefresh) {
                    if (page > 1) page -= 1
                    adapter.loadMoreFail()
                }
                mView.onMsg(message, messageCode)
            }

            override fun _onSubscribe(d: Disposable?) {
                // Added to mRxManage so the subscription can be disposed together with the
                // presenter's others.
                mRxManage.add(d)
            }

            override fun _onNext(investmentSearchReturn: FundInvestmentListReturn) {
                if (seq != searchSeq) return
                mView.returnInvestmentSearch(investmentSearchReturn)
                adapter.setEnableLoadMore(true)
                // The server's page_size overrides the default 20 before the short-page check
                // below.
                investmentSearchReturn.page_size?.let {
                    pageSize = it
                }
                investmentSearchReturn.data?.let {
                    if (isRefresh) {
                        //刷新
                        onRefreshList(it)
                    } else {
                        //加载更多
                        onLoadMoreList(it)
                        //不足一页时关闭加载更多
                        if (it.size < pageSize) {
                            // With pageSize 20 and 12 items returned, this is the last page, so
                            // load-more is turned off.
                            adapter.loadMoreComplete()
                            adapter.setEnableLoadMore(false)
                        } else {
                            adapter.loadMoreComplete()
                        }
                    }
                } ?: run {
                    // Null data ends paging for a refresh as well as for a load-more.
                    adapter.loadMoreComplete()
                    adapter.setEnableLoadMore(false)
                }

            }

            override fun _onCompleted() {

            }
        })
    }


    class AdapterInvestmentSearch(data: List<InvestmentSearchCustomBean>) :
        BaseQuickAdapter<InvestmentSearchCustomBean, BaseViewHolder>(
            R.layout.item_investment_search, data
        ) {
        /**
         * Every value is a preformatted string from addDataToList, and the fluctuation color is
         * derived from that same string.
         */
        override fun convert(helper: BaseViewHolder, item: InvestmentSearchCustomBean) {
            helper.setText(R.id.tvName, item.fundName).setText(R.id.tvInvestmentCode, item.fundCode)
                .setText(R.id.tvTag, item.fundType).setText(R.id.tvNetWorth, item.netWorth)
                .setText(R.id.tvNetWorthDate, item.netWorthDate)
                .setText(R.id.tvDailyFluctuations, item.dailyFluctuations)
                .setTextColor(R.id.tvDailyFluctuations, getPriceColor(item.dailyFluctuations))
            // Registers tvInvestment for child clicks; the listener set in initRV checks this id.
            helper.addOnClickListener(R.id.tvInvestment)

        }
    }
}
