/*
 * Drives a search screen for picking a fund to convert into, from typed text to a paged list.
 * onSearch stores the search text and either clears the list or starts a refresh through
 * requestConvertSearch. requestConvertSearch sets the page, asks the model for an observable and
 * subscribes a closure observer built with this presenter and the refresh flag. Raw beans passed
 * to onRefreshList or onLoadMoreList are mapped into display beans in listData, which the adapter
 * renders. initRV must run first, because the adapter and emptyView are lateinit and every list
 * method touches the adapter.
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
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.FundSelectConversionInSearchContract
import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInSearchModel
import com.pelranor.tianlang.mvvm.view.pub.FundSelectConversionInActivity
import com.pelranor.tianlang.views.CustomLoadMoreView
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.toPercent

import java.text.SimpleDateFormat

@Suppress("PrivatePropertyName")
class FundSelectConversionInSearchPresenter() : FundSelectConversionInSearchContract.Presenter(),
    BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Search text from the latest onSearch call; onLoadMoreRequested sends it again with tAcco and
     * fundCode, so later pages belong to the same query.
     */
    var key = ""
    var fundCode = ""
    var tAcco = ""
    /**
     * Page number sent with each request. A refresh resets it to 1, and each load-more raises it
     * by one before the request is sent.
     */
    var page = 1
    var pageSize = 20

    // 列表数据源
    val listData: ArrayList<FundSelectConversionInSearchModel.SelectConversionInSearchCustomBean> =
        arrayListOf()

    /** 转化为自定义的数据结构 */
    private fun addDataToList(list: List<FundSelectConversionInSearchModel.SelectConversionInSearchBean>) {
        // Appends in input order and never clears, so each caller decides whether to replace or
        // extend the list. Null text fields become "--" and null amounts become 0.0.
        list.forEach {
            val customBean = FundSelectConversionInSearchModel.SelectConversionInSearchCustomBean()

            customBean.fundName = it.fund_name ?: "--"
            customBean.fundCode = it.fund_code ?: "--"

            // 转入金额区间下限
            customBean.swMin = it.sw_min ?: 0.0
            // 转入金额区间上限
            customBean.swMax = it.sw_max ?: 0.0

            // 基金类型
            customBean.fundType = it.dx_ft ?: "--"

            // A missing date shows "--". Otherwise the date is parsed as yyyy-MM-dd and written
            // back as yyyyMMdd.
            if (null == it.nv_date) {
                customBean.netWorthDate = "--"
            } else {
                customBean.netWorthDate = DateUtils2.date2String(
                    DateUtils2.string2Date(it.nv_date, "yyyy-MM-dd"),
                    SimpleDateFormat("yyyyMMdd")
                )
            }

            //净值
            customBean.netWorth = it.nv?.formatToPoint(4) ?: "--"

            //涨跌幅
            if (customBean.fundType == "货币型") {
                // For money-market funds ("货币型") the column shows nv_lj at three decimals instead
                // of d_rate at two. A null at any step of the chain gives "--".
                customBean.dailyFluctuations = it.nv_lj?.formatToPoint(3)?.formatToPositive()?.toPercent()
                    ?: "--"
            } else {
                customBean.dailyFluctuations = it.d_rate?.formatToPoint(2)?.formatToPositive()?.toPercent()
                    ?: "--"
            }

            // Each mapped bean is added to the same listData list the adapter was built over.
            listData.add(customBean)
        }
    }

    lateinit var headerView: View

    // 初始化头部
    private fun initHeaderView() {
        headerView =
            LayoutInflater.from(mContext).inflate(R.layout.rv_header_investment_fund_list_for_search, null)
        adapter.setHeaderView(headerView)
        adapter.setHeaderFooterEmpty(false, false)
    }

    lateinit var emptyView: View

    /** 加载更多后追加数据并刷新列表 */
    internal fun onLoadMoreList(
        list: List<FundSelectConversionInSearchModel.SelectConversionInSearchBean>
    ) {
        // Appends to the current rows. Unlike onRefreshList, it does not clear first.
        addDataToList(list)

        mView.handlerEmptyKey(true)
        // The adapter holds listData itself, so changes to the list only appear after this notify.
        adapter.notifyDataSetChanged()
    }

    /** 界面整体的数据刷新方式 */
    internal fun onRefreshList(
        list: List<FundSelectConversionInSearchModel.SelectConversionInSearchBean>
    ) {
        // Clearing first makes a refresh replace the rows instead of adding a second copy of page
        // 1.
        listData.clear()
        addDataToList(list)


        mView.handlerEmptyKey(true)
        adapter.notifyDataSetChanged()
    }

    lateinit var adapter: AdapterSelectConversionInSearch

    /** 初始化列表 */
    fun initRV(rv: RecyclerView) {
        // The layout manager is built with the application instance, not the screen context.
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())

        // The adapter is built over listData, so the later clear() and add() calls change what it
        // shows.
        adapter = AdapterSelectConversionInSearch(listData)

        // 设置空视图
        emptyView = LayoutInflater.from(this.mContext).inflate(R.layout.empty_view_conversion_search_list, null)
        // This view is shown while listData is empty, for example after an empty search clears the
        // list.
        adapter.emptyView = emptyView

        //设置加载更多
        adapter.setEnableLoadMore(true)
        adapter.setLoadMoreView(CustomLoadMoreView())
        // Passing rv lets the adapter call onLoadMoreRequested when the list scrolls to its end.
        adapter.setOnLoadMoreListener(this, rv)

        rv.adapter = adapter

        // 设置条目事件
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                if (!ClickUtils.isValidClick()) return@OnItemClickListener

                // position is used directly as an index into listData.
                val fundId = listData[position].fundCode

                val fundName = listData[position].fundName
                // 转入金额区间下限
                val swMin = listData[position].swMin
                // 转入金额区间上限
                val swMax = listData[position].swMax

                // 跳转基金详情
                ActivityModel(mContext as TLBaseActivity).toPublicDetail(
                    fundId,
                    fundName,
                    swMin,
                    swMax,
                    true
                )
            }

        // 设置条目子View事件
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            if (!ClickUtils.isValidClick()) return@OnItemChildClickListener

            // tvConversionIn is the only child registered in convert, so it is the only branch
            // here.
            when (view?.id) {
                R.id.tvConversionIn -> {
                    val fundId = listData[position].fundCode

                    val fundName = listData[position].fundName
                    // 转入金额区间下限
                    val swMin = listData[position].swMin
                    // 转入金额区间上限
                    val swMax = listData[position].swMax

                    // Posts the chosen fund's name, code and amount limits under the
                    // "investment_change_state" tag. Then it closes this screen and any
                    // FundSelectConversionInActivity.
                    RxBus2.getInstance()
                        .post(
                            "investment_change_state",
                            FundSelectConversionInModel.ConversionToBean(
                                fundName,
                                fundId,
                                swMin,
                                swMax
                            )
                        )

                    (mContext as TLBaseActivity).finish()
                    AppManager.instance.finishActivityOfClass(
                        FundSelectConversionInActivity::class.java
                    )
                }
            }
        }
    }

    var isAutoSearch = true

    /**
     * 加载更多数据
     */
    override fun onLoadMoreRequested() {
        // isRefresh=false makes requestConvertSearch raise page instead of resetting it, and no
        // dialog is shown.
        requestConvertSearch(tAcco, fundCode, key, false, false)
    }

    override fun onSearch(searchStr: String, showDialog: Boolean) {
        this.key = searchStr

        // Empty text clears the list without a request. page is left unchanged here because the
        // next non-empty search resets it anyway.
        if (TextUtils.isEmpty(searchStr)) {
            listData.clear()
            adapter.notifyDataSetChanged()
        } else {
            requestConvertSearch(tAcco, fundCode, this.key, true, false)
        }
    }

    /** 基金搜索订阅  刷新， 真正刷新获取数据的地方*/
    override fun requestConvertSearch(
        tAcco: String,
        fundCode: String,
        key: String,
        isRefresh: Boolean,
        showDialog: Boolean
    ) {
        if (isRefresh) {
            page = 1    //页码重置
            // Load-more is turned off so scrolling cannot ask for the next page while page 1 is
            // being fetched.
            adapter.setEnableLoadMore(false)
        } else {
            //加载更多
            ++page  //页码递增
        }

        //Model抓取数据
        val observable = mModel.requestConvertSearch(
            tAcco,  fundCode, key, page
        )

        // The observer receives isRefresh and this presenter, which lets the response be handled
        // as a replace or an append.
        val observer =
            FundSelectConversionInSearchPresenterRequestConvertSearchClosure(
                showDialog,
                this,
                isRefresh,
                mContext
            )

        observable.subscribe(observer)
    }

    class AdapterSelectConversionInSearch(data: List<FundSelectConversionInSearchModel.SelectConversionInSearchCustomBean>) :
        BaseQuickAdapter<FundSelectConversionInSearchModel.SelectConversionInSearchCustomBean, BaseViewHolder>(
            R.layout.item_select_conversion_in_search,
            data
        ) {
        override fun convert(
            helper: BaseViewHolder,
            item: FundSelectConversionInSearchModel.SelectConversionInSearchCustomBean
        ) {
            // The color is chosen from the already formatted change text, so a row showing "--" is
            // still passed through getPriceColor.
            val priceColor =
                item.dailyFluctuations.getPriceColor()

            // 基金名字
            helper.setText(R.id.tvFundName, item.fundName)

            // 基金代码
            helper.setText(R.id.tvFundId, item.fundCode)

            // 基金类型
            helper.setText(R.id.tvFundType, item.fundType)

            // 净值
            helper.setText(R.id.tvNetWorth, item.netWorth)

            // 净值时间
            helper.setText(R.id.tvNetWorthDate, item.netWorthDate)

            // 每日涨幅
            helper.setText(R.id.tvDailyFluctuations, item.dailyFluctuations)
            helper.setTextColor(R.id.tvDailyFluctuations, priceColor)

            // Registering the button here is what sends its taps to onItemChildClickListener.
            helper.addOnClickListener(R.id.tvConversionIn)
        }

    }
}
