/*
 * Presenter for a fund list screen that turns server fund entries into display beans, keeps them
 * in the shared listData, and lets AdapterInvestmentManager render them. One page counter is
 * shared by two sources: the recommend tab, chosen when fundType equals TAB_TUIJIAN, and every
 * other fund type. A request either refreshes the list (page reset to 1) or loads more (page
 * incremented), and the result closures then call the on*List methods. initRV must run before any
 * request method, because those methods use the lateinit adapter. requesForNested fetches the type
 * list first and only then fetches recommendations.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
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
import com.pelranor.tianlang.mvvm.contract.pub.InvestmentFundListContract
import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundListModel
import com.pelranor.tianlang.mvvm.view.pub.InvestmentFundListActivity
import com.pelranor.tianlang.views.CustomLoadMoreView
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.toPercent
import io.reactivex.Observable
import java.text.SimpleDateFormat

class InvestmentFundListPresenter : InvestmentFundListContract.Presenter(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Next page to request. A refresh sets it to 1, and each load-more increments it before the
     * request, so after page 3 has loaded the next load-more asks for page 4.
     */
    var page = 1
    var pageSize = 20
    /**
     * Mutated in place and followed by notifyDataSetChanged. The click handlers look up rows here
     * by adapter position, so it must stay in the same order as the displayed rows.
     */
    val listData = ArrayList<InvestmentFundListModel.InvestmentFundListBean>()
    lateinit var adapter: AdapterInvestmentManager
    lateinit var emptyView: View
    /**
     * Decides which endpoint load-more uses; compared by string equality against TAB_TUIJIAN.
     */
    var fundType: String = TAB_TUIJIAN
    /**
     * Set to true only in requesForNested, once a non-empty type list arrives.
     */
    var fundTypeSuc = false

    /**
     * 加载列表
     */
    internal fun onLoadMoreList(list: List<InvestmentFundListModel.FundInvestmentList>) {
        // Appends without clearing, so the rows of the new page follow the rows already shown.
        // Each null source field becomes "--".
        list.forEach {
            val bean = InvestmentFundListModel.InvestmentFundListBean()
            bean.fundName = it.fund_name ?: "--"
            bean.fundCode = it.fund_code ?: "--"
            bean.fundType = it.dx_ft ?: "--"
            if (it.nv_date == null) {
                bean.netWorthDate = "--"
            } else {
                // Rewrites the date from the "yyyy-MM-dd" pattern into "yyyyMMdd", e.g. YYYY-MM-DD
                // becomes YYYYMMDD.
                bean.netWorthDate = DateUtils2.date2String(DateUtils2.string2Date(it.nv_date, "yyyy-MM-dd"), SimpleDateFormat("yyyyMMdd"))
            }
            bean.netWorth = it.nv?.formatToPoint(4) ?: "--"
            // Compares the already-defaulted bean.fundType, so a null dx_ft ("--") takes the
            // d_rate branch. Only an exact "货币型" uses nv_lj with 3 decimal places; every other
            // type uses d_rate with 2.
            if (bean.fundType == "货币型") {
                bean.dailyFluctuations = it.nv_lj?.formatToPoint(3)?.formatToPositive()?.toPercent() ?: "--"
            } else {
                bean.dailyFluctuations = it.d_rate?.formatToPoint(2)?.formatToPositive()?.toPercent() ?: "--"
            }
            listData.add(bean)
        }
        mView.showRvHead()
        adapter.notifyDataSetChanged()
    }

    /**
     * 加载列表 推荐
     */
    internal fun onLoadMoreListRecommend(list: List<InvestmentFundListModel.RecommendInvestmentList>) {
        list.forEach {
            val bean = InvestmentFundListModel.InvestmentFundListBean()
            bean.fundName = it.fund_name ?: "--"
            bean.fundCode = it.fund_code ?: "--"
            // Any value other than exactly "1", including null, counts as not regular. The
            // non-recommend mappers never set isRegular.
            bean.isRegular = it.is_regular == "1"
            bean.fundType = it.dx_ft ?: "--"
            if (it.nv_date == null) {
                bean.netWorthDate = "--"
            } else {
                bean.netWorthDate = DateUtils2.date2String(DateUtils2.string2Date(it.nv_date, "yyyy-MM-dd"), SimpleDateFormat("yyyyMMdd"))
            }
            bean.netWorth = it.nv?.formatToPoint(4) ?: "--"
            if (bean.fundType == "货币型") {
                bean.dailyFluctuations = it.nv_lj?.formatToPoint(3)?.formatToPositive()?.toPercent() ?: "--"
            } else {
                bean.dailyFluctuations = it.d_rate?.formatToPoint(2)?.formatToPositive()?.toPercent() ?: "--"
            }
            listData.add(bean)
        }
        mView.showRvHead()
        adapter.notifyDataSetChanged()
    }

    /**
     * 刷新列表
     */
    internal fun onRefreshList(list: List<InvestmentFundListModel.FundInvestmentList>) {
        // Clears first, so a refresh replaces the list instead of adding to it; an empty input
        // list leaves the empty view showing.
        listData.clear()
        list.forEach {
            val bean = InvestmentFundListModel.InvestmentFundListBean()
            bean.fundName = it.fund_name ?: "--"
            bean.fundCode = it.fund_code ?: "--"
            bean.fundType = it.dx_ft ?: "--"
            if (it.nv_date == null) {
                bean.netWorthDate = "--"
            } else {
                bean.netWorthDate = DateUtils2.date2String(DateUtils2.string2Date(it.nv_date, "yyyy-MM-dd"), SimpleDateFormat("yyyyMMdd"))
            }
            bean.netWorth = it.nv?.formatToPoint(4) ?: "--"
            if (bean.fundType == "货币型") {
                bean.dailyFluctuations = it.nv_lj?.formatToPoint(3)?.formatToPositive()?.toPercent() ?: "--"
            } else {
                bean.dailyFluctuations = it.d_rate?.formatToPoint(2)?.formatToPositive()?.toPercent() ?: "--"
            }
            listData.add(bean)
        }
        mView.showRvHead()
        adapter.notifyDataSetChanged()
    }

    /**
     * 刷新列表 推荐
     */
    internal fun onRefreshListRecommend(list: List<InvestmentFundListModel.RecommendInvestmentList>) {
        listData.clear()
        list.forEach {
            val bean = InvestmentFundListModel.InvestmentFundListBean()
            bean.fundName = it.fund_name ?: "--"
            bean.fundCode = it.fund_code ?: "--"
            bean.isRegular = it.is_regular == "1"
            bean.fundType = it.dx_ft ?: "--"
            if (it.nv_date == null) {
                bean.netWorthDate = "--"
            } else {
                bean.netWorthDate = DateUtils2.date2String(DateUtils2.string2Date(it.nv_date, "yyyy-MM-dd"), SimpleDateFormat("yyyyMMdd"))
            }
            bean.netWorth = it.nv?.formatToPoint(4) ?: "--"
            if (bean.fundType == "货币型") {
                bean.dailyFluctuations = it.nv_lj?.formatToPoint(3)?.formatToPositive()?.toPercent() ?: "--"
            } else {
                bean.dailyFluctuations = it.d_rate?.formatToPoint(2)?.formatToPositive()?.toPercent() ?: "--"
            }
            listData.add(bean)
        }
        mView.showRvHead()
        adapter.notifyDataSetChanged()
    }

    fun initRV(rv: RecyclerView) {
        // 列表
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        // The adapter is built over listData itself, so the mappers above only need to call
        // notifyDataSetChanged.
        adapter = AdapterInvestmentManager(listData)
        //暂无内容页面
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_conversion_search_list, null)
        adapter.setEmptyView(emptyView)

        //设置加载更多
        adapter.setEnableLoadMore(true)
        adapter.setLoadMoreView(CustomLoadMoreView())
        // Binds load-more to this presenter, which means scrolling to the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rv)
        rv.adapter = adapter

        //点击基金
        adapter.setOnItemClickListener { _, _, position ->
            if (ClickUtils.isValidClick()) {
                //详情
                ActivityModel(mContext as TLBaseActivity).toPublicDetail(listData[position].fundCode.orEmpty())
            }
        }

        //点击 定投
        adapter.setOnItemChildClickListener { _, view, position ->
            if (ClickUtils.isValidClick()) {
                when (view?.id) {
                    R.id.tvInvestment -> {
                        // getOrNull ignores a click whose position no longer exists in listData,
                        // for example after the list has been cleared.
                        listData.getOrNull(position)?.run {
                            if (MainApplication.getInstance().isOpenFund()) {
                                // The fund must be open (isOpenFund) before the button does
                                // anything; otherwise the open-fund dialog is shown. Regular funds
                                // go to the order screen, and the rest go to the fund detail
                                // screen.
                                if (isRegular) {//定投
                                    ActivityModel(mContext as TLBaseActivity).toOrder(fundCode, fundName)
                                } else {
                                    ActivityModel(mContext as TLBaseActivity).toPublicDetail(fundCode)
                                }
                            } else {
                                // The cast requires mContext to be an InvestmentFundListActivity,
                                // unlike the TLBaseActivity casts above.
                                DialogManager.instance.showOpenFund(mContext as InvestmentFundListActivity)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initHeaderView() {}

    override fun onLoadMoreRequested() {
        if (fundType == TAB_TUIJIAN) {//推荐页面
            // The recommend tab does not page. An empty list retries page 1 as a refresh, and a
            // non-empty list turns load-more off.
            if (listData.isEmpty()) {//没有内容就重新获取推荐列表
                requestRecommendInvestmentList(true, false)
            } else {//已经有数据了
                adapter.loadMoreComplete()
                adapter.setEnableLoadMore(false)
            }
        } else {
            // Other types request the next page with no dialog, and page is incremented inside.
            requesAllFundInvestmentList(false, showDialog = false)
        }
    }

    /**
     * 切换类型后重新加载列表
     */
    fun onSelectedType(type: String) {
        fundType = type
        // Clears and notifies before requesting, so rows of the previous type disappear while the
        // new type loads.
        listData.clear()
        adapter.notifyDataSetChanged()
        if (fundType == TAB_TUIJIAN) {//推荐页面
            requestRecommendInvestmentList(true, true)
        } else {
            requesAllFundInvestmentList(true, true)
        }
    }

    /**
     * 获取类型列表
     */
    override fun requesAllFundTypeList(showDialog: Boolean) {
        mModel.requesAllFundTypeList()
            .subscribe(InvestmentFundListPresenterRequesAllFundTypeListClosure(showDialog, this, mContext))
    }

    /**
     * 获取列表数据
     */
    override fun requesAllFundInvestmentList(isRefresh: Boolean, showDialog: Boolean) {
        // A refresh turns load-more off while it loads, so a scroll-triggered load-more cannot
        // raise page during the request.
        if (isRefresh) {
            page = 1
            adapter.setEnableLoadMore(false)
        } else {
            page++
        }
        // Sends the current fundType together with page, so a type switch must go through
        // onSelectedType to restart at page 1.
        mModel.requesAllFundInvestmentList(fundType, page)
            .subscribe(InvestmentFundListPresenterRequesAllFundInvestmentListClosure(showDialog, this, isRefresh, mContext))
    }

    /**
     * 获取推荐列表数据
     */
    override fun requestRecommendInvestmentList(isRefresh: Boolean, showDialog: Boolean) {
        if (isRefresh) {
            page = 1
            adapter.setEnableLoadMore(false)
        } else {
            page++
        }

        // Shares page with the type list; onSelectedType resets it through a refresh when
        // switching tabs.
        mModel.requestRecommendInvestmentList(page)
            .subscribe(InvestmentFundListPresenterRequestRecommendInvestmentListClosure(showDialog, this, isRefresh, mContext))
    }

    /**
     * Binds a bean's preformatted strings straight into item_investment_fund_list; convert does no
     * formatting of its own.
     */
    class AdapterInvestmentManager(data: List<InvestmentFundListModel.InvestmentFundListBean>) :
        BaseQuickAdapter<InvestmentFundListModel.InvestmentFundListBean, BaseViewHolder>(R.layout.item_investment_fund_list, data) {
        override fun convert(helper: BaseViewHolder, item: InvestmentFundListModel.InvestmentFundListBean) {
            helper.setText(R.id.tvFundName, item.fundName)
                .setText(R.id.tvFundCode, item.fundCode)
                .setText(R.id.tvFundType, item.fundType)
                .setText(R.id.tvNetWorth, item.netWorth)
                .setText(R.id.tvNetWorthDate, item.netWorthDate)
                .setText(R.id.tvDailyFluctuations, item.dailyFluctuations)
                .setTextColor(R.id.tvDailyFluctuations, item.dailyFluctuations.getPriceColor())
            val tvInvestment = helper.getView<TextView>(R.id.tvInvestment)
            // 可以定投显示蓝色
            if (item.isRegular) {
                tvInvestment.setBackgroundResource(R.drawable.shape_bg_color_blue_stroke_1_radius_2)
                tvInvestment.setTextColor(mContext.resources.getColor(R.color.tl_color_blue))
            } else {
                tvInvestment.setBackgroundResource(R.drawable.shape_bg_color_b9_radius_2)
                tvInvestment.setTextColor(mContext.resources.getColor(R.color.white))
            }
            // Registers tvInvestment so that taps reach the item-child click listener set in
            // initRV.
            helper.addOnClickListener(R.id.tvInvestment)
        }
    }

    // 先获取类型列表, 有类型后再获取推荐列表
    fun requesForNested(showDialog: Boolean) {
        // Resets paging and turns load-more off before the chained requests, as a refresh does.
        page = 1
        adapter.setEnableLoadMore(false)
        mModel.requesAllFundTypeList()
            .doOnNext { result ->
                if (result != null && result.isNotEmpty()) {//列表必须有
                    // Only runs for a non-null, non-empty type list. It resets the selection to
                    // the recommend tab and sends the types to the view before recommendations are
                    // requested.
                    fundType = TAB_TUIJIAN
                    fundTypeSuc = true
                    mView.returnTypes(result)
                }
            }
            .flatMap {
                // An empty type list becomes an error, so the recommend request is skipped and the
                // closure receives the failure.
                if (it.isEmpty()) {
                    return@flatMap Observable.error<InvestmentFundListModel.RecommendInvestmentListReturn>(Throwable("基金类型获取错误"))
                }
                // Reads page when the type list arrives, which is 1 unless something changed it in
                // the meantime.
                mModel.requestRecommendInvestmentList(page)
            }
            .subscribe(InvestmentFundListPresenterRequesForNestedClosure3(showDialog, this, mContext))
    }

    companion object {
        /**
         * Compared with == against fundType to tell the recommend tab from the real fund types.
         */
        val TAB_TUIJIAN = "推荐"
    }
}
