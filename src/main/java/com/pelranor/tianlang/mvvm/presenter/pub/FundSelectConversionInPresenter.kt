/*
 * Backs a screen for picking the fund to convert into. It runs three paged lists (hold, chosen and
 * all) plus a bottom-sheet dialog of fund types that filters the "all" list. Tab selection,
 * load-more callbacks and type picks all go through request methods. These bump or reset a per-tab
 * page counter and subscribe to the model. Incoming rows are mapped into display beans, either
 * appended or replacing the tab's list, and the matching adapter is told to redraw. Tapping a row
 * opens fund detail. Tapping its convert button posts the chosen fund on RxBus2 and finishes the
 * activity.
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
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.FundSelectConversionInContract
import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import com.pelranor.tianlang.views.CustomBottomDialog
import com.pelranor.tianlang.views.CustomLoadMoreView
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.toPercent
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.text.SimpleDateFormat
import java.util.SortedMap

/**
 * Presenter for the conversion-target list. It also acts as the single load-more listener shared
 * by all three list adapters, so load-more dispatch depends on tabCurrentIndex.
 */
class FundSelectConversionInPresenter : FundSelectConversionInContract.Presenter(), BaseQuickAdapter.RequestLoadMoreListener {
    //基金类型列表是否已获取成功
    var fundTypeSuc = false
    /**
     * Built in initRvHold over listDataHold. Any request or mapping method for the hold tab throws
     * if it runs before initRvHold.
     */
    lateinit var adapterHold: AdapterSelectConversionIn
    /**
     * Built in initRvOptional over listDataOptional. Like adapterHold, it must be initialized
     * before its tab's requests run.
     */
    lateinit var adapterOptional: AdapterSelectConversionIn
    //所有页面request参数
    var fundCode = ""
    var tAcco = ""
    /**
     * Request scope for the current tab, set by onSelectedTab to "hold", "chosen" or "all". Only
     * requesForNested reads it; the other request methods pass their own literal scope.
     */
    var type = "hold"
    //持有tab用
    var pageHold = 1
    var pageSizeHold = 20
    val listDataHold = ArrayList<FundSelectConversionInModel.SelectConversionInBean>()
    //自选tab用
    var pageOptional = 1
    var pageSizeOptional = 20
    val listDataOptional = ArrayList<FundSelectConversionInModel.SelectConversionInBean>()
    /**
     * Selected tab: 0 is hold, 1 is the chosen (optional) list, 2 is all. onLoadMoreRequested and
     * clearAllListDataAndRefresh both branch on it; any other value makes them do nothing.
     */
    var tabCurrentIndex = 0
    //全部tab用
    var fundType = "全部"
    /**
     * Page of the all tab. A refresh sets it to 1 and each load-more adds 1 before the request, so
     * after a refresh two load-mores ask for pages 2 and 3.
     */
    var pageAll = 1
    var pageSizeAll = 20
    val listDataAll = ArrayList<FundSelectConversionInModel.SelectConversionInBean>()
    lateinit var adapterAll: AdapterSelectConversionIn
    /**
     * Type names cached by requesForNested. The dialog's item click reuses them to rebuild the
     * dialog rows with the new selection.
     */
    var typeList: List<String>? = null
    //dialog
    lateinit var adapterFundType: AdapterFundTypeBottom
    /**
     * Root view of the inflated fund-type dialog layout; kept so the dialog subclass can use it.
     */
    internal var dialogFundTypeView: View? = null
    /**
     * Rows shown in the fund-type dialog. updataRVFundType rebuilds it, and every change is
     * followed by notifyDataSetChanged on adapterFundType.
     */
    val listFundType = ArrayList<FundSelectConversionInModel.SelectFundTypeBean>()
    private var emptyViewAll: View? = null
    private var emptyViewHold: View? = null
    private var emptyViewOptional: View? = null
    private var dialogFundType: CustomBottomDialog? = null
    private var rvFundType: RecyclerView? = null
    /**
     * Wires the dialog's RecyclerView. rvFundType must already be found, or the layout manager and
     * adapter are not attached; adapterFundType is created either way.
     */
    private fun initRVFundType() {
        rvFundType?.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterFundType = AdapterFundTypeBottom(listFundType)
        rvFundType?.adapter = adapterFundType
        // Picking a type runs four steps in order. It stores the type, rebuilds the rows so the
        // highlight follows the new fundType, closes the dialog, shows the name on the view, and
        // then reloads the all list filtered by that type.
        adapterFundType.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                fundType = listFundType[position].fundType
                updataRVFundType(typeList)
                hideFundTypeDialog()
                mView.upDateUiFundType(fundType)
                onSelectedType(fundType)
            }
    }

    /**
     * Maps one page of server rows into display beans and appends them to the all list. Earlier
     * rows stay, which is how paging accumulates. Empty input adds nothing but still refreshes
     * heads and adapter.
     */
    internal fun onLoadMoreListAll(list: List<FundSelectConversionInModel.ConvertTarFundListBean>) {
        for (item in list) {
            val task = FundSelectConversionInModel.SelectConversionInBean()
            task.fundName = item.fund_name ?: "--"
            task.fundCode = item.fund_code ?: "--"
            // Missing switch limits fall back to 0.0 and missing text to "--", so every bean field
            // is non-null.
            task.swMin = item.sw_min ?: 0.0
            task.swMax = item.sw_max ?: 0.0
            task.fundType = item.dx_ft ?: "--"
            // The server date is parsed as yyyy-MM-dd and re-printed as yyyyMMdd, so the dashes
            // are dropped. A new SimpleDateFormat is made per row.
            val nvDate = item.nv_date
            if (nvDate == null) {
                task.netWorthDate = "--"
            } else {
                task.netWorthDate =
                    DateUtils2.date2String(
                        DateUtils2.string2Date(nvDate, "yyyy-MM-dd")
                        , SimpleDateFormat("yyyyMMdd")
                    )
            }
            // nv is passed through formatToPoint(4); a missing value shows "--".
            task.netWorth = item.nv?.formatToPoint(4) ?: "--"
            // The fluctuation column source depends on the mapped type. Rows whose type equals
            // "货币型" use nv_lj via formatToPoint(3). All others, including rows whose type fell
            // back to "--", use d_rate via formatToPoint(2). Both then go through formatToPositive
            // and toPercent.
            task.dailyFluctuations = if (task.fundType == "货币型") {
                item.nv_lj?.formatToPoint(3)?.formatToPositive()?.toPercent() ?: "--"
            } else {
                item.d_rate?.formatToPoint(2)?.formatToPositive()?.toPercent() ?: "--"
            }
            listDataAll.add(task)
        }
        // Each tab passes its own number to showRvHeads: 1 for hold, 2 for chosen, 3 for all.
        mView.showRvHeads(3)

        // A full data-set change also rebinds the former last row, so its divider reappears once
        // more rows follow it.
        adapterAll.notifyDataSetChanged()
    }

    /**
     * Same mapping as onLoadMoreListAll, appended to the hold list with heads number 1.
     */
    internal fun onLoadMoreListHold(list: List<FundSelectConversionInModel.ConvertTarFundListBean>) {
        for (item in list) {
            val task = FundSelectConversionInModel.SelectConversionInBean()
            task.fundName = item.fund_name ?: "--"
            task.fundCode = item.fund_code ?: "--"
            task.swMin = item.sw_min ?: 0.0
            task.swMax = item.sw_max ?: 0.0
            task.fundType = item.dx_ft ?: "--"
            val nvDate = item.nv_date
            if (nvDate == null) {
                task.netWorthDate = "--"
            } else {
                task.netWorthDate =
                    DateUtils2.date2String(
                        DateUtils2.string2Date(nvDate, "yyyy-MM-dd")
                        , SimpleDateFormat("yyyyMMdd")
                    )
            }
            task.netWorth = item.nv?.formatToPoint(4) ?: "--"
            task.dailyFluctuations = if (task.fundType == "货币型") {
                item.nv_lj?.formatToPoint(3)?.formatToPositive()?.toPercent() ?: "--"
            } else {
                item.d_rate?.formatToPoint(2)?.formatToPositive()?.toPercent() ?: "--"
            }
            listDataHold.add(task)
        }
        mView.showRvHeads(1)
        adapterHold.notifyDataSetChanged()
    }

    /**
     * Same mapping as onLoadMoreListAll, appended to the chosen list with heads number 2.
     */
    internal fun onLoadMoreListOptional(list: List<FundSelectConversionInModel.ConvertTarFundListBean>) {
        for (item in list) {
            val task = FundSelectConversionInModel.SelectConversionInBean()
            task.fundName = item.fund_name ?: "--"
            task.fundCode = item.fund_code ?: "--"
            task.swMin = item.sw_min ?: 0.0
            task.swMax = item.sw_max ?: 0.0
            task.fundType = item.dx_ft ?: "--"
            val nvDate = item.nv_date
            if (nvDate == null) {
                task.netWorthDate = "--"
            } else {
                task.netWorthDate =
                    DateUtils2.date2String(
                        DateUtils2.string2Date(nvDate, "yyyy-MM-dd")
                        , SimpleDateFormat("yyyyMMdd")
                    )
            }
            task.netWorth = item.nv?.formatToPoint(4) ?: "--"
            task.dailyFluctuations = if (task.fundType == "货币型") {
                item.nv_lj?.formatToPoint(3)?.formatToPositive()?.toPercent() ?: "--"
            } else {
                item.d_rate?.formatToPoint(2)?.formatToPositive()?.toPercent() ?: "--"
            }
            listDataOptional.add(task)
        }
        mView.showRvHeads(2)

        adapterOptional.notifyDataSetChanged()
    }

    /**
     * Replaces the all list with one freshly mapped page. Used for page-1 results, where earlier
     * rows must not survive.
     */
    internal fun onRefreshListAll(list: List<FundSelectConversionInModel.ConvertTarFundListBean>) {
        // Clearing first keeps rows from a previous filter or page out of the new result. An empty
        // input leaves the list empty, so the adapter's empty view is shown.
        listDataAll.clear()
        for (item in list) {
            val task = FundSelectConversionInModel.SelectConversionInBean()
            task.fundName = item.fund_name ?: "--"
            task.fundCode = item.fund_code ?: "--"
            task.swMin = item.sw_min ?: 0.0
            task.swMax = item.sw_max ?: 0.0
            task.fundType = item.dx_ft ?: "--"
            val nvDate = item.nv_date
            if (nvDate == null) {
                task.netWorthDate = "--"
            } else {
                task.netWorthDate =
                    DateUtils2.date2String(
                        DateUtils2.string2Date(nvDate, "yyyy-MM-dd")
                        , SimpleDateFormat("yyyyMMdd")
                    )
            }
            task.netWorth = item.nv?.formatToPoint(4) ?: "--"
            task.dailyFluctuations = if (task.fundType == "货币型") {
                item.nv_lj?.formatToPoint(3)?.formatToPositive()?.toPercent() ?: "--"
            } else {
                item.d_rate?.formatToPoint(2)?.formatToPositive()?.toPercent() ?: "--"
            }
            listDataAll.add(task)
        }
        mView.showRvHeads(3)

        adapterAll.notifyDataSetChanged()
    }

    /**
     * Replaces the hold list with a freshly mapped page, using the same mapping as the all tab.
     */
    internal fun onRefreshListHold(list: List<FundSelectConversionInModel.ConvertTarFundListBean>) {
        listDataHold.clear()
        for (item in list) {
            val task = FundSelectConversionInModel.SelectConversionInBean()
            task.fundName = item.fund_name ?: "--"
            task.fundCode = item.fund_code ?: "--"
            task.swMin = item.sw_min ?: 0.0
            task.swMax = item.sw_max ?: 0.0
            task.fundType = item.dx_ft ?: "--"
            val nvDate = item.nv_date
            if (nvDate == null) {
                task.netWorthDate = "--"
            } else {
                task.netWorthDate =
                    DateUtils2.date2String(
                        DateUtils2.string2Date(nvDate, "yyyy-MM-dd")
                        , SimpleDateFormat("yyyyMMdd")
                    )
            }
            task.netWorth = item.nv?.formatToPoint(4) ?: "--"
            task.dailyFluctuations = if (task.fundType == "货币型") {
                item.nv_lj?.formatToPoint(3)?.formatToPositive()?.toPercent() ?: "--"
            } else {
                item.d_rate?.formatToPoint(2)?.formatToPositive()?.toPercent() ?: "--"
            }
            listDataHold.add(task)
        }
        mView.showRvHeads(1)
        adapterHold.notifyDataSetChanged()
    }

    /**
     * Replaces the chosen list with a freshly mapped page, using the same mapping as the all tab.
     */
    internal fun onRefreshListOptional(list: List<FundSelectConversionInModel.ConvertTarFundListBean>) {
        listDataOptional.clear()
        for (item in list) {
            val task = FundSelectConversionInModel.SelectConversionInBean()
            task.fundName = item.fund_name ?: "--"
            task.fundCode = item.fund_code ?: "--"
            task.swMin = item.sw_min ?: 0.0
            task.swMax = item.sw_max ?: 0.0
            task.fundType = item.dx_ft ?: "--"
            val nvDate = item.nv_date
            if (nvDate == null) {
                task.netWorthDate = "--"
            } else {
                task.netWorthDate =
                    DateUtils2.date2String(
                        DateUtils2.string2Date(nvDate, "yyyy-MM-dd")
                        , SimpleDateFormat("yyyyMMdd")
                    )
            }
            task.netWorth = item.nv?.formatToPoint(4) ?: "--"
            task.dailyFluctuations = if (task.fundType == "货币型") {
                item.nv_lj?.formatToPoint(3)?.formatToPositive()?.toPercent() ?: "--"
            } else {
                item.d_rate?.formatToPoint(2)?.formatToPositive()?.toPercent() ?: "--"
            }
            listDataOptional.add(task)
        }
        mView.showRvHeads(2)

        adapterOptional.notifyDataSetChanged()
    }

    /**
     * Lists are not cleared here. It re-requests page 1 of the current tab without a loading
     * dialog, and the replacing is left to the refresh path.
     */
    fun clearAllListDataAndRefresh() {
        when (tabCurrentIndex) {
            0 -> {
                requesHoldFundList(fundCode, tAcco, fundType, "", true, false)
            }
            1 -> {
                requesOptionalFundList(fundCode, tAcco, fundType, "", true, false)
            }
            2 -> {
                // Until the type list has loaded once, the all tab cannot filter. It therefore
                // fetches types and the first page together through requesForNested.
                if (fundTypeSuc) {
                    requesAllFundList(fundCode, tAcco, fundType, "", true, false)
                } else {
                    requesForNested(false)
                }
            }
        }
    }

    /**
     * Groups rows by combine_name and returns the groups in key order. Rows keep their input order
     * inside each group, and null or empty input yields an empty map.
     */
    fun groupByCombineName(
        list: List<FundSelectConversionInModel.ConvertTarFundListBean>?
    ): SortedMap<String, List<FundSelectConversionInModel.ConvertTarFundListBean>> {
        if (list.isNullOrEmpty()) return mutableMapOf<String, List<FundSelectConversionInModel.ConvertTarFundListBean>>().toSortedMap()
        val result: MutableMap<String, MutableList<FundSelectConversionInModel.ConvertTarFundListBean>> =
            mutableMapOf()
        for (i in list) {
            // A null name is grouped under "--". For names "B", null, "B" the result is {"--":
            // [second], "B": [first, third]}, since '-' sorts before letters.
            val key = i.combine_name ?: "--"
            val subList = result.getOrPut(key) {
                mutableListOf()
            }
            subList.add(i)
        }
        // toSortedMap orders keys by natural String order.
        return result.toSortedMap()
    }

    /**
     * Dismisses the fund-type dialog only when it exists and is showing, so calling it before
     * initFundTypeDialog or twice is a no-op.
     */
    fun hideFundTypeDialog() {
        dialogFundType?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * Must run before anything touches adapterFundType, such as updataRVFundType from
     * requesForNested, because that lateinit is assigned inside initRVFundType.
     */
    fun initFundTypeDialog() {
        dialogFundTypeView =
            View.inflate(mContext, R.layout.dialog_fund_type, null).apply {
                rvFundType = findViewById<RecyclerView>(R.id.rvFundType)
                // Runs after rvFundType is found, so the adapter and layout manager attach to the
                // inflated list.
                initRVFundType()
            }
        dialogFundType =
            FundSelectConversionInPresenterInitFundTypeDialogClosure(this, mContext).apply {
                // Tapping outside the dialog cancels it without changing fundType.
                setCanceledOnTouchOutside(true)
            }
    }

    /**
     * Sets up the all tab's list. It attaches the adapter over listDataAll, an empty view with a
     * fixed message, load-more through this presenter, row taps that open fund detail, and the
     * convert button that hands the fund back.
     */
    fun initRvAll(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterAll = AdapterSelectConversionIn(listDataAll)
        val emptyViewAll = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_conversion, null).apply {
            // The inflated empty view is stored in the field as well as the local, so it stays
            // reachable after this method returns.
            this@FundSelectConversionInPresenter.emptyViewAll = this
            SpanUtils.with(findViewById<TextView>(R.id.tv))
                .append("很抱歉，当前基金没有可供转换的基金")
                .create()
        }
        adapterAll.run {
            setEmptyView(emptyViewAll)
            // With the library's setHeaderFooterEmpty, false hides headers while the empty view
            // shows, and true keeps footers visible.
            setHeaderFooterEmpty(false,true)
            //loadMore
            setEnableLoadMore(true)
            setLoadMoreView(CustomLoadMoreView())
            // Registers this presenter, so onLoadMoreRequested serves all three adapters and picks
            // the list by tabCurrentIndex.
            setOnLoadMoreListener(this@FundSelectConversionInPresenter, rv)
            rv.adapter = this
            onItemClickListener =
                object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                        // Clicks rejected by ClickUtils.isValidClick are dropped before any
                        // navigation.
                        if (!ClickUtils.isValidClick()) return
                        listDataAll[i].run {
                            val fundCode = this.fundCode
                            val fundName = this.fundName
                            val swMax = this.swMax
                            val swMin = this.swMin
                            // Opens fund detail with the row's code, name and switch limits.
                            // mContext must be a TLBaseActivity or the cast throws.
                            ActivityModel(mContext as TLBaseActivity)
                                .toPublicDetail(fundCode, fundName, swMin, swMax, true)
                        }
                    }
                }
            onItemChildClickListener =
                object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                        if (!ClickUtils.isValidClick()) return
                        val id = view?.id
                        // Only the convert button registered by addOnClickListener in the adapter
                        // reaches this branch.
                        when (id) {
                            R.id.tvConversionIn -> {
                                listDataAll[i].run {
                                    val fundCode = this.fundCode
                                    val fundName = this.fundName
                                    val swMax = this.swMax
                                    val swMin = this.swMin
                                    // The event is posted before the activity finishes, so the
                                    // receiver gets the chosen fund's name, code and limits while
                                    // this screen closes.
                                    RxBus2.getInstance().post("investment_change_state"
                                        , FundSelectConversionInModel.ConversionToBean(
                                            fundName, fundCode, swMin, swMax
                                        )
                                    )
                                    (mContext as TLBaseActivity).finish()
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Sets up the hold tab the same way as initRvAll, over listDataHold. Its empty-view text is
     * built by SpanUtils with one part colored tl_color_red.
     */
    fun initRvHold(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterHold = AdapterSelectConversionIn(listDataHold)
        val emptyViewHold = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_conversion, null).apply {
            this@FundSelectConversionInPresenter.emptyViewHold = this
            SpanUtils.with(findViewById<TextView>(R.id.tv))
                .append("您尚未持有可转入的基金").appendLine()
                .append("请您至”")
                .append("全部可转换").setForegroundColor(mContext.resources.getColor(R.color.tl_color_red))
                .append("“页签查询可转入产品").create()
        }
        adapterHold.run {
            setEmptyView(emptyViewHold)
            setHeaderFooterEmpty(false,true)
            //loadMore
            setEnableLoadMore(true)
            setLoadMoreView(CustomLoadMoreView())
            setOnLoadMoreListener(this@FundSelectConversionInPresenter, rv)
            rv.adapter = this
            onItemClickListener =
                object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                        if (!ClickUtils.isValidClick()) return
                        listDataHold[i].run {
                            val fundCode = this.fundCode
                            val fundName = this.fundName
                            val swMax = this.swMax
                            val swMin = this.swMin
                            ActivityModel(mContext as TLBaseActivity)
                                .toPublicDetail(fundCode, fundName, swMin, swMax, true)
                        }
                    }
                }
            onItemChildClickListener =
                object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                        if (!ClickUtils.isValidClick()) return
                        val id = view?.id
                        when (id) {
                            R.id.tvConversionIn -> {
                                listDataHold[i].run {
                                    val fundCode = this.fundCode
                                    val fundName = this.fundName
                                    val swMax = this.swMax
                                    val swMin = this.swMin
                                    RxBus2.getInstance().post("investment_change_state"
                                        , FundSelectConversionInModel.ConversionToBean(
                                            fundName, fundCode, swMin, swMax
                                        )
                                    )
                                    (mContext as TLBaseActivity).finish()
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Sets up the chosen tab the same way as initRvHold, over listDataOptional and with its own
     * empty text.
     */
    fun initRvOptional(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterOptional = AdapterSelectConversionIn(listDataOptional)
        val emptyViewOptional = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_conversion, null).apply {
            this@FundSelectConversionInPresenter.emptyViewOptional = this
            SpanUtils.with(findViewById<TextView>(R.id.tv))
                .append("您的收藏中没有可转入的基金").appendLine()
                .append("请您至”")
                .append("全部可转换").setForegroundColor(mContext.resources.getColor(R.color.tl_color_red))
                .append("“页签查询可转入产品").create()
        }
        adapterOptional.run {
            setEmptyView(emptyViewOptional)
            setHeaderFooterEmpty(false,true)
            //load More
            setEnableLoadMore(true)
            setLoadMoreView(CustomLoadMoreView())
            setOnLoadMoreListener(this@FundSelectConversionInPresenter, rv)
            rv.adapter = this
            onItemClickListener =
                object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                        if (!ClickUtils.isValidClick()) return
                        listDataOptional[i].run {
                            val fundCode = this.fundCode
                            val fundName = this.fundName
                            val swMax = this.swMax
                            val swMin = this.swMin
                            ActivityModel(mContext as TLBaseActivity)
                                .toPublicDetail(fundCode, fundName, swMin, swMax, true)
                        }
                    }
                }
            onItemChildClickListener =
                object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                        if (!ClickUtils.isValidClick()) return
                        val id = view?.id
                        when (id) {
                            R.id.tvConversionIn -> {
                                listDataOptional[i].run {
                                    val fundCode = this.fundCode
                                    val fundName = this.fundName
                                    val swMax = this.swMax
                                    val swMin = this.swMin
                                    RxBus2.getInstance().post("investment_change_state"
                                        , FundSelectConversionInModel.ConversionToBean(
                                            fundName, fundCode, swMin, swMax
                                        )
                                    )
                                    (mContext as TLBaseActivity).finish()
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Called by whichever adapter scrolled to its end. isRefresh false makes the request method
     * add 1 to that tab's page first.
     */
    override fun onLoadMoreRequested() {
        when (tabCurrentIndex) {
            0 -> {
                requesHoldFundList(fundCode, tAcco, fundType, "", false, false)
            }
            1 -> {
                requesOptionalFundList(fundCode, tAcco, fundType, "", false, false)
            }
            2 -> {
                requesAllFundList(fundCode, tAcco, fundType, "", false, false)
            }
        }
    }

    /**
     * Records the tab and its request scope. A tab only loads when its list is empty, so switching
     * back keeps its rows and page counter; the first load shows a dialog.
     */
    fun onSelectedTab(tabCurrentIndex: Int) {
        this.tabCurrentIndex = tabCurrentIndex
        when (tabCurrentIndex) {
            0 -> {
                type = "hold"
                if (listDataHold.isEmpty()) {
                    requesHoldFundList(fundCode, tAcco, fundType, "", true, true)
                }
            }
            1 -> {
                type = "chosen"
                if (listDataOptional.isEmpty()) {
                    requesOptionalFundList(fundCode, tAcco, fundType, "", true, true)
                }
            }
            2 -> {
                type = "all"
                if (listDataAll.isEmpty()) {
                    requesAllFundList(fundCode, tAcco, fundType, "", true, true)
                }
            }
        }
    }

    /**
     * The all list is cleared and redrawn at once so rows of the old type vanish. Page 1 of the
     * new type is then requested with a dialog.
     */
    fun onSelectedType(type: String) {
        fundType = type
        listDataAll.clear()
        adapterAll.notifyDataSetChanged()
        requesAllFundList(fundCode, tAcco, fundType, "", true, true)
    }

    /**
     * Paged request for the all tab, filtered by fundType and sent with scope "all". A refresh
     * resets the page to 1 and turns off load-more so scrolling cannot fire a load-more while page
     * 1 is in flight.
     */
    fun requesAllFundList(fundCode: String, tAcco: String, fundType: String, key: String, isRefresh: Boolean, showDialog: Boolean) {
        if (isRefresh) {
            pageAll = 1
            adapterAll.setEnableLoadMore(false)
        } else {
            pageAll++
        }
        // The subscriber gets isRefresh and showDialog so it can tell a first page from an
        // appended one.
        mModel.requesConvertTarFundList(fundCode, tAcco, "all", fundType, key, pageAll)
            .subscribe(FundSelectConversionInPresenterRequesAllFundListClosure(showDialog, this, isRefresh, mContext))
    }

    /**
     * Fetches only the fund-type list; handling is left to the subscriber object.
     */
    override fun requesAllFundTypeList(showDialog: Boolean) {
        mModel.requesAllFundTypeList()
            .subscribe(FundSelectConversionInPresenterRequesAllFundTypeListClosure(showDialog, this, mContext))
    }

    /**
     * Chains two requests: first the fund types, then page 1 of the all list for the first type
     * returned. The all tab is reset to page 1 with load-more off.
     */
    fun requesForNested(showDialog: Boolean) {
        pageAll = 1
        adapterAll.setEnableLoadMore(false)
        mModel.requesAllFundTypeList()
            .doOnNext { list ->
                if (list.isNullOrEmpty().not()) {
                    // A non-empty type list selects its first entry. This also sets fundTypeSuc,
                    // caches typeList and rebuilds the dialog rows before the list request starts.
                    fundType = list.first()
                    mView.upDateUiFundType(fundType)
                    fundTypeSuc = true
                    typeList = list
                    updataRVFundType(list)
                    mView.returnTypes(list)
                }
            }
            .flatMap(object : Function<List<String>, Observable<FundSelectConversionInModel.ConvertTarFundListReturn>> {
                override fun apply(t: List<String>): Observable<FundSelectConversionInModel.ConvertTarFundListReturn> {
                    // An empty type list becomes an error, so the subscriber sees a failure
                    // instead of a silent empty page.
                    if (t.isEmpty()) {
                        return Observable.error(Throwable("基金类型获取错误"))
                    } else {
                        // The type comes from t.first(), which matches the fundType just set, and
                        // the scope comes from the type field.
                        return mModel.requesConvertTarFundList(fundCode, tAcco, type, t.first(), "", pageAll)
                    }
                }
            })
            .subscribe(FundSelectConversionInPresenterRequesForNestedClosure3(showDialog, this, mContext))
    }

    /**
     * Paged request for the hold tab. The fundType argument is not sent; an empty type and scope
     * "hold" are passed.
     */
    fun requesHoldFundList(fundCode: String, tAcco: String, fundType: String, key: String, isRefresh: Boolean, showDialog: Boolean) {
        if (isRefresh) {
            pageHold = 1
            adapterHold.setEnableLoadMore(false)
        } else {
            pageHold++
        }
        mModel.requesConvertTarFundList(fundCode, tAcco, "hold", "", key, pageHold)
            .subscribe(FundSelectConversionInPresenterRequesHoldFundListClosure(showDialog, this, isRefresh, mContext))
    }

    /**
     * Paged request for the chosen tab. Like the hold request it sends an empty type, with scope
     * "chosen".
     */
    fun requesOptionalFundList(fundCode: String, tAcco: String, fundType: String, key: String, isRefresh: Boolean, showDialog: Boolean) {
        if (isRefresh) {
            pageOptional = 1
            adapterOptional.setEnableLoadMore(false)
        } else {
            pageOptional++
        }
        mModel.requesConvertTarFundList(fundCode, tAcco, "chosen", "", key, pageOptional)
            .subscribe(FundSelectConversionInPresenterRequesOptionalFundListClosure(showDialog, this, isRefresh, mContext))
    }

    /**
     * Shows the dialog only if it exists and is not already showing.
     */
    fun showFundTypeDialog() {
        dialogFundType?.run {
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * Rebuilds the dialog rows from type names, marking the one equal to the current fundType as
     * selected. Null or empty input returns early and keeps the old rows.
     */
    fun updataRVFundType(list: List<String>?) {
        if (list.isNullOrEmpty()) return
        listFundType.clear()
        adapterFundType.notifyDataSetChanged()
        for (item in list) {
            val task = FundSelectConversionInModel.SelectFundTypeBean()
            task.fundType = item
            // fundType must be set before this call for the highlight to land on the new pick, as
            // the dialog click does.
            task.isSelected = fundType == item
            listFundType.add(task)
        }
        adapterFundType.notifyDataSetChanged()
    }

    /**
     * Binds one fund-type name per row. The row's selected state drives its selected styling.
     */
    class AdapterFundTypeBottom(data: List<FundSelectConversionInModel.SelectFundTypeBean>) :
        BaseQuickAdapter<FundSelectConversionInModel.SelectFundTypeBean, BaseViewHolder>(
            R.layout.item_fund_type_bottom,
            data
        ) {
        override fun convert(helper: BaseViewHolder, item: FundSelectConversionInModel.SelectFundTypeBean) {
            helper.run {
                setText(R.id.tvFundType, item.fundType)
                getView<TextView>(R.id.tvFundType).isSelected = item.isSelected
            }
        }
    }

    /**
     * Row adapter for section beans. It binds the wrapped bean item.t and takes the divider rule
     * from the bean's lastOne flag, not from its position.
     */
    class AdapterSelectConversionInK50(data: List<FundSelectConversionInModel.SelectConversionInForSectionBean>) :
        BaseQuickAdapter<FundSelectConversionInModel.SelectConversionInForSectionBean, BaseViewHolder>(
            R.layout.item_select_conversion_in,
            data
        ) {
        override fun convert(helper: BaseViewHolder, item: FundSelectConversionInModel.SelectConversionInForSectionBean) {
            item.t.run {
                helper.run {
                    setText(R.id.tvFundName, fundName)
                        .setText(R.id.tvFundCode, fundCode)
                        .setText(R.id.tvFundType, fundType)
                        .setText(R.id.tvNetWorth, netWorth)
                        .setText(R.id.tvNetWorthDate, netWorthDate)
                        .setText(R.id.tvDailyFluctuations, dailyFluctuations)
                        .setTextColor(R.id.tvDailyFluctuations, getPriceColor(dailyFluctuations))
                    addOnClickListener(R.id.tvConversionIn)
                    // lastOne hides the divider; any other row shows it.
                    if (item.lastOne) {
                        setVisible(R.id.vLine, false)
                    } else {
                        setVisible(R.id.vLine, true)
                    }
                }
            }
        }
    }

    /**
     * Row adapter for the three tab lists. Text comes from the mapped beans, and the fluctuation
     * color comes from getPriceColor on the same formatted text.
     */
    class AdapterSelectConversionIn(data: List<FundSelectConversionInModel.SelectConversionInBean>) :
        BaseQuickAdapter<FundSelectConversionInModel.SelectConversionInBean, BaseViewHolder>(
            R.layout.item_select_conversion_in,
            data
        ) {
        override fun convert(helper: BaseViewHolder, item: FundSelectConversionInModel.SelectConversionInBean) {
            item.run {
                helper.run {
                    setText(R.id.tvFundName, fundName)
                        .setText(R.id.tvFundCode, fundCode)
                        .setText(R.id.tvFundType, fundType)
                        .setText(R.id.tvNetWorth, netWorth)
                        .setText(R.id.tvNetWorthDate, netWorthDate)
                        .setText(R.id.tvDailyFluctuations, dailyFluctuations)
                        .setTextColor(R.id.tvDailyFluctuations, getPriceColor(dailyFluctuations))
                    // The convert button is registered as a child click, which routes it to
                    // onItemChildClickListener. The divider check below compares adapterPosition
                    // with data.size - 1, so with 20 rows only position 19 loses its divider.
                    addOnClickListener(R.id.tvConversionIn)
                    //最后一项隐藏分割线
                    if (helper.adapterPosition == data.size - 1) {
                        setVisible(R.id.vLine, false)
                    } else {
                        setVisible(R.id.vLine, true)
                    }
                }
            }
        }
    }
}
