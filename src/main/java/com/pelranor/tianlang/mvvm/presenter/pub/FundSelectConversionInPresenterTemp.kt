/*
 * Drives a screen for picking the fund to convert into. It has four tabs, numbered 0 to 3, with
 * the kind strings "k50", "hold", "chosen" and "all", and each tab has its own page counter, bean
 * list and adapter. Tab switches, refreshes and load-more callbacks go through tabCurrentIndex to
 * one of the reques*FundList methods, which set or advance that tab's page and pass the model's
 * observable to a subscriber object. The onRefreshList* and onLoadMoreList* methods turn raw
 * ConvertTarFundListBean rows into display beans and notify the adapter, and the K50 tab also
 * groups rows by combine_name under header rows. initRv* and initFundTypeDialog must run before
 * any request, because requests touch the lateinit adapters.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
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
import com.pelranor.tianlang.views.decoration.SectionDecoration
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.toPercent
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.SortedMap

/**
 * The presenter is also the load-more listener registered on all four list adapters, so one
 * onLoadMoreRequested serves every tab.
 */
class FundSelectConversionInPresenterTemp :
    FundSelectConversionInContract.Presenter(), BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * fundCode and tAcco are passed unchanged to every list request; they start as empty strings
     * and nothing in this class assigns them.
     */
    var fundCode = ""
    var tAcco = ""
    /**
     * type tracks the selected tab as a kind string; onSelectedTab writes it, and only
     * requesForNested reads it, since the other requests pass their kind as a literal.
     */
    var type = "k50"

    /**
     * Load more always appends to the current tab. isRefresh false makes the chosen request
     * advance that tab's page before calling the model, and showDialog false keeps the load quiet.
     * An index outside 0 to 3 does nothing.
     */
    override fun onLoadMoreRequested() {
        when (tabCurrentIndex) {
            0 -> requesK50FundList(fundCode, tAcco, fundType, "", false, false)
            1 -> requesHoldFundList(fundCode, tAcco, fundType, "", false, false)
            2 -> requesOptionalFundList(fundCode, tAcco, fundType, "", false, false)
            3 -> requesAllFundList(fundCode, tAcco, fundType, "", false, false)
        }
    }
    //0k50 1持有 2收藏 3全部
    var tabCurrentIndex = 0
    /**
     * Switching tab records the index and the kind, but it fetches only when that tab's list is
     * still empty. A tab that was already loaded therefore keeps its rows and its page, and a
     * first load asks for page 1 with the dialog shown.
     */
    fun onSelectedTab(index: Int) {
        tabCurrentIndex = index
        when (index) {
            0 -> {
                type = "k50"
                if (listDataK50.isEmpty()) {
                    requesK50FundList(fundCode, tAcco, fundType, "", true, true)
                }
            }
            1 -> {
                type = "hold"
                if (listDataHold.isEmpty()) {
                    requesHoldFundList(fundCode, tAcco, fundType, "", true, true)
                }
            }
            2 -> {
                type = "chosen"
                if (listDataOptional.isEmpty()) {
                    requesOptionalFundList(fundCode, tAcco, fundType, "", true, true)
                }
            }
            3 -> {
                type = "all"
                if(listDataAll.isEmpty()){
                    requesAllFundList(fundCode, tAcco, fundType, "", true, true)
                }
            }
        }
    }

    /**
     * Reloads page 1 of the current tab without a dialog. Tab 3 needs a fund type, so while
     * fundTypeSuc is false it fetches the types first through requesForNested.
     */
    fun clearAllListDataAndRefresh() {
        when (tabCurrentIndex) {
            0 -> requesK50FundList(fundCode, tAcco, fundType, "", true, false)
            1 -> requesHoldFundList(fundCode, tAcco, fundType, "", true, false)
            2 -> requesOptionalFundList(fundCode, tAcco, fundType, "", true, false)
            3 -> {
                // 基金类型未获取成功时先获取类型再请求列表
                if (fundTypeSuc) {
                    requesAllFundList(fundCode, tAcco, fundType, "", true, false)
                } else {
                    requesForNested(false)
                }
            }
        }
    }

    /**
     * Fetches only the type list and leaves the result to the subscriber object, which receives
     * showDialog, this presenter and the context.
     */
    override fun requesAllFundTypeList(showDialog:Boolean) {
        mModel.requesAllFundTypeList().subscribe(FundSelectConversionInPresenterTempRequesAllFundTypeListClosure(showDialog, this, mContext))
    }
    /**
     * Chains the type request into the first page of the type-filtered list. doOnNext runs before
     * flatMap, so fundType, fundTypeSuc, typeList, the dialog rows and the view are all updated
     * before the list request goes out. An empty type list skips those updates and becomes an
     * error, so no list request is sent.
     */
    fun requesForNested(showDialog: Boolean){
        //重置当前分页
        pageAll = 1
        //禁用加载更多
        adapterAll.setEnableLoadMore(false)

        val requestFundTypeListLiveData = mModel.requesAllFundTypeList().doOnNext {
            // A null or empty type list leaves fundType unchanged and fundTypeSuc false, so the
            // next clearAllListDataAndRefresh on tab 3 tries this chain again.
            if(!it.isNullOrEmpty()) {
                fundType = it.first()
                fundTypeSuc = true
                typeList = it
                updataRVFundType(it)
                mView.returnTypes(it)
            }
        }.flatMap {requestFundType->
            if (requestFundType.isEmpty()) {
                Observable.error<FundSelectConversionInModel.ConvertTarFundListReturn>(Throwable("基金类型获取错误"))
            } else {
                // Sends the type field as the kind, the first fetched type as the filter, and
                // pageAll, which was reset to 1 above. Both the error and the list reach the
                // subscriber below.
                mModel.requesConvertTarFundList(fundCode, tAcco, type, requestFundType.first(), "", pageAll)
            }
        }
        requestFundTypeListLiveData.subscribe(FundSelectConversionInPresenterTempRequesForNestedClosure3(showDialog, this, mContext))
    }

    /**
     * Loads the "all" tab filtered by fundType. On refresh the page goes back to 1 and load-more
     * is turned off on the adapter while the request runs. Otherwise the page is incremented
     * first, so the call after page 1 asks for page 2. The subscriber gets isRefresh so it can
     * tell a replace from an append.
     */
    fun requesAllFundList(
        fundCode: String,
        tAcco: String,
        fundType: String,
        key: String,
        isRefresh: Boolean,
        showDialog: Boolean
    ) {
        if (isRefresh) {
            pageAll = 1
            adapterAll.setEnableLoadMore(false)
        } else {
            pageAll++
        }
        // Always sends the kind "all", whatever the type field holds.
        mModel.requesConvertTarFundList(fundCode, tAcco, "all", fundType, key, pageAll)
            .subscribe(FundSelectConversionInPresenterTempRequesAllFundListClosure(showDialog, this, isRefresh, mContext))
    }

    /**
     * Same paging rule as requesAllFundList, using pageOptional, the kind "chosen" and an empty
     * type string instead of the fundType argument.
     */
    fun requesOptionalFundList(
        fundCode: String,
        tAcco: String,
        fundType: String,
        key: String,
        isRefresh: Boolean,
        showDialog: Boolean
    ) {
        if (isRefresh) {
            pageOptional = 1
            adapterOptional.setEnableLoadMore(false)
        } else {
            pageOptional++
        }
        mModel.requesConvertTarFundList(
            fundCode,
            tAcco,
            "chosen",
            "",
            key,
            pageOptional
        ).subscribe(FundSelectConversionInPresenterTempRequesOptionalFundListClosure(showDialog, this, isRefresh, mContext))
    }

    /**
     * Same paging rule on pageHold, with the kind "hold" and an empty type string.
     */
    fun requesHoldFundList(
        fundCode: String,
        tAcco: String,
        fundType: String,
        key: String,
        isRefresh: Boolean,
        showDialog: Boolean
    ) {
        if (isRefresh) {
            pageHold = 1
            adapterHold.setEnableLoadMore(false)
        } else {
            pageHold++
        }
        mModel.requesConvertTarFundList(fundCode, tAcco, "hold", "", key, pageHold)
            .subscribe(FundSelectConversionInPresenterTempRequesHoldFundListClosure(showDialog, this, isRefresh, mContext))
    }

    /**
     * Same paging rule on pageK50, with the kind "k50" and an empty type string.
     */
    fun requesK50FundList(
        fundCode: String,
        tAcco: String,
        fundType: String,
        key: String,
        isRefresh: Boolean,
        showDialog: Boolean
    ) {
        if (isRefresh) {
            pageK50 = 1
            adapterK50.setEnableLoadMore(false)
        } else {
            pageK50++
        }
        mModel.requesConvertTarFundList(fundCode, tAcco, "k50", "", key, pageK50)
            .subscribe(FundSelectConversionInPresenterTempRequesK50FundListClosure(showDialog, this, isRefresh, mContext))
    }

    /**
     * Applies a new type filter. The old rows are cleared and the adapter is notified at once, so
     * stale funds disappear before page 1 of the new type is requested with the dialog shown.
     */
    fun onSelectedType(type: String) {
        fundType = type
        listDataAll.clear()
        adapterAll.notifyDataSetChanged()
        requesAllFundList(fundCode, tAcco, fundType, "", true, true)
    }

    /**
     * Rebuilds the dialog's type rows from list and marks as selected each name equal to fundType.
     * For example, ["A","B"] with fundType "B" gives A unselected and B selected. A null or empty
     * list returns early and keeps the current rows.
     */
    fun updataRVFundType(list: List<String>?) {
        if(list.isNullOrEmpty()) return
        listFundType.clear()
        adapterFundType.notifyDataSetChanged()
        for (name in list) {
            val it = FundSelectConversionInModel.SelectFundTypeBean()
            it.fundType = name
            it.isSelected = fundType == name
            listFundType.add(it)
        }
        adapterFundType.notifyDataSetChanged()
    }
    /**
     * Builds the bottom type dialog in a fixed order: inflate the view, find rvFundType and set it
     * up, then create the dialog. Until this runs, dialogFundType is null and showFundTypeDialog
     * and hideFundTypeDialog do nothing.
     */
    fun initFundTypeDialog() {
        dialogFundTypeView = View.inflate(mContext, R.layout.dialog_fund_type, null)
        rvFundType = dialogFundTypeView?.findViewById<RecyclerView>(R.id.rvFundType)
        initRVFundType()
        dialogFundType = FundSelectConversionInPresenterTempInitFundTypeDialogClosure(this, mContext)
        dialogFundType?.setCanceledOnTouchOutside(true)
    }

    /**
     * rvFundType is nullable, so a missing list view only skips the layout manager and adapter
     * assignment; adapterFundType is still created, and updataRVFundType can still use it.
     */
    private fun initRVFundType() {
        rvFundType?.layoutManager = LinearLayoutManager(MainApplication.instance)
        adapterFundType = AdapterFundTypeBottom(listFundType)
        rvFundType?.adapter = adapterFundType
        //点击
        adapterFundType.setOnItemClickListener { adapter, view, position ->
            fundType = listFundType[position].fundType
            // Once the tapped type is stored, several steps follow in order. The rows are
            // re-marked from typeList so the highlight follows the tap, the dialog closes, the
            // view shows the new type, and the all tab reloads from page 1 through onSelectedType.
            updataRVFundType(typeList)
            hideFundTypeDialog()
            mView.upDateUiFundType(fundType)
            onSelectedType(fundType)
        }
    }

    /**
     * Both dialog helpers check for null and for the current showing state, so a repeated call
     * does nothing.
     */
    fun hideFundTypeDialog() {
        if (dialogFundType != null && dialogFundType!!.isShowing) {
            dialogFundType!!.dismiss()
        }
    }

    fun showFundTypeDialog() {
        if (dialogFundType != null && !dialogFundType!!.isShowing) {
            dialogFundType!!.show()
        }
    }

    /**
     * Puts rows into buckets by combine_name, with null names under "--", and keeps arrival order
     * inside each bucket. It returns the buckets as a map sorted by natural String order. Example:
     * names B, A, null, A give "--" with one row, A with rows two and four, and B with row one,
     * since '-' sorts before 'A'. Null or empty input gives an empty sorted map.
     */
    fun groupByCombineName(list: List<FundSelectConversionInModel.ConvertTarFundListBean>?): SortedMap<String, List<FundSelectConversionInModel.ConvertTarFundListBean>> {
        val map = HashMap<String, List<FundSelectConversionInModel.ConvertTarFundListBean>>()
        if (list.isNullOrEmpty()) return map.toSortedMap()
        for (bean in list) {
            val combineName = bean.combine_name ?: "--"
            // The first row for a name creates its list, and later rows are appended through a
            // cast back to ArrayList. The cast holds because every list put into the map is an
            // ArrayList.
            if (!map.containsKey(combineName)) {
                val keyList = ArrayList<FundSelectConversionInModel.ConvertTarFundListBean>()
                keyList.add(bean)
                map[combineName] = keyList
                continue
            }
            (map[combineName] as ArrayList<FundSelectConversionInModel.ConvertTarFundListBean>).add(bean)
        }
        return map.toSortedMap()
    }

    /**
     * Sets up the sectioned K50 list: the layout, an adapter over listDataK50, an empty view with
     * a two-line message whose middle span is red, load-more wired to this presenter, a section
     * decoration and click handlers. setHeaderFooterEmpty(false, true) lets the footer show along
     * with the empty view, but not a header.
     */
    fun initRvK50(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.instance)
        adapterK50 = AdapterSelectConversionInK50Temp(listDataK50)
        emptyViewK50 = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_empty_view_conversion, null)
        SpanUtils.with(emptyViewK50!!.findViewById<TextView>(R.id.tv))
            .append("当前基金产品无对应可转换的K50基金")
            .appendLine()
            .append("请您至”").append("全部可转换").setForegroundColor(mContext.resources.getColor(R.color.tl_color_red))
            .append("“页签查询可转入产品")
            .create()
        adapterK50.setEmptyView(emptyViewK50)
        adapterK50.setHeaderFooterEmpty(false, true)
        adapterK50.setEnableLoadMore(true)
        adapterK50.setLoadMoreView(CustomLoadMoreView())
        adapterK50.setOnLoadMoreListener(this, rv)
        // The decoration asks for a group's title and id by position, and both read the row's
        // typeName. An out-of-range position gives "" as the title and "-1" as the id, and a null
        // typeName also gives "-1" as the id.
        rv.addItemDecoration(SectionDecoration(listDataK50, mContext,object: SectionDecoration.DecorationCallback{
            override fun getGroupFirstLine(pos: Int): String {
                return listDataK50.getOrNull(pos)?.typeName ?: ""
            }
            override fun getGroupId(pos: Int): String {
                return listDataK50.getOrNull(pos)?.let {
                    it.typeName ?: "-1"
                } ?: "-1"
            }
        }))
        rv.adapter = adapterK50
        // Header rows carry no fund, so both handlers return for them before reading t. Tapping a
        // fund row opens its detail with code, name, swMin and swMax.
        adapterK50.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }
            //空置其他子项点击事件
            if (listDataK50[position].isHeader) {
                return@setOnItemClickListener
            }
            listDataK50[position].t.let {
                //跳转详情
                ActivityModel(mContext as TLBaseActivity).toPublicDetail(
                    it.fundCode,
                    it.fundName,
                    it.swMin,
                    it.swMax,
                    true
                )
            }
        }
        // Tapping tvConversionIn posts the fund's name, code, swMin and swMax as a
        // ConversionToBean under "investment_change_state", then finishes the host. mContext must
        // therefore be a TLBaseActivity, or the cast throws.
        adapterK50.setOnItemChildClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemChildClickListener
            }
            //空置其他子项点击事件
            if (listDataK50[position].isHeader) {
                return@setOnItemChildClickListener
            }
            when (view?.id) {
                R.id.tvConversionIn -> {
                    listDataK50[position].t.let {
                        RxBus2.getInstance().post(
                            "investment_change_state",
                            FundSelectConversionInModel.ConversionToBean(
                                it.fundName,
                                it.fundCode,
                                it.swMin,
                                it.swMax
                            )
                        )
                        (mContext as TLBaseActivity).finish()
                    }
                }
            }
        }

        // headerViewK50 is lateinit and is assigned only here, so reading it before initRvK50 runs
        // throws.
        headerViewK50 = LayoutInflater.from(mContext).inflate(R.layout.rv_header_investment_fund_list, null)
    }

    /**
     * Same wiring as initRvK50, but with a flat AdapterSelectConversionIn and no section
     * decoration. There is no header check because listDataHold holds only fund rows.
     */
    fun initRvHold(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.instance)
        adapterHold = AdapterSelectConversionIn(listDataHold)
        emptyViewHold = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_empty_view_conversion, null)
        SpanUtils.with(emptyViewHold!!.findViewById<TextView>(R.id.tv))
            .append("您尚未持有可转入的基金")
            .appendLine()
            .append("请您至”").append("全部可转换")
            .setForegroundColor(mContext.resources.getColor(R.color.tl_color_red))
            .append("“页签查询可转入产品")
            .create()
        adapterHold.setEmptyView(emptyViewHold)
        adapterHold.setHeaderFooterEmpty(false, true)
        adapterHold.setEnableLoadMore(true)
        adapterHold.setLoadMoreView(CustomLoadMoreView())
        adapterHold.setOnLoadMoreListener(this, rv)
        rv.adapter = adapterHold
        adapterHold.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }
            listDataHold[position].let {
                //跳转详情
                ActivityModel(mContext as TLBaseActivity).toPublicDetail(
                    it.fundCode,
                    it.fundName,
                    it.swMin,
                    it.swMax,
                    true
                )
            }
        }
        adapterHold.setOnItemChildClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemChildClickListener
            }
            when (view?.id) {
                R.id.tvConversionIn -> {
                    listDataHold[position].let {
                        RxBus2.getInstance().post(
                            "investment_change_state",
                            FundSelectConversionInModel.ConversionToBean(
                                it.fundName,
                                it.fundCode,
                                it.swMin,
                                it.swMax
                            )
                        )
                        (mContext as TLBaseActivity).finish()
                    }
                }
            }
        }
    }
    /**
     * Same flat wiring for the chosen tab; only the empty-view message differs from the hold tab.
     */
    fun initRvOptional(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.instance)
        adapterOptional = AdapterSelectConversionIn(listDataOptional)
        emptyViewOptional = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_empty_view_conversion, null)
        SpanUtils.with(emptyViewOptional!!.findViewById<TextView>(R.id.tv))
            .append("您的收藏中没有可转入的基金")
            .appendLine()
            .append("请您至”").append("全部可转换")
            .setForegroundColor(mContext.resources.getColor(R.color.tl_color_red))
            .append("“页签查询可转入产品")
            .create()
        adapterOptional.setEmptyView(emptyViewOptional)
        adapterOptional.setHeaderFooterEmpty(false, true)
        adapterOptional.setEnableLoadMore(true)
        adapterOptional.setLoadMoreView(CustomLoadMoreView())
        adapterOptional.setOnLoadMoreListener(this, rv)
        rv.adapter = adapterOptional
        adapterOptional.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }
            listDataOptional[position].let {
                //跳转详情
                ActivityModel(mContext as TLBaseActivity).toPublicDetail(
                    it.fundCode,
                    it.fundName,
                    it.swMin,
                    it.swMax,
                    true
                )
            }
        }
        adapterOptional.setOnItemChildClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemChildClickListener
            }
            when (view?.id) {
                R.id.tvConversionIn -> {
                    listDataOptional[position].let {
                        RxBus2.getInstance().post(
                            "investment_change_state",
                            FundSelectConversionInModel.ConversionToBean(
                                it.fundName,
                                it.fundCode,
                                it.swMin,
                                it.swMax
                            )
                        )
                        (mContext as TLBaseActivity).finish()
                    }
                }
            }
        }
    }

    /**
     * The all tab's empty view has a one-line message with no red span; everything else matches
     * the other flat tabs.
     */
    fun initRvAll(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.instance)
        adapterAll = AdapterSelectConversionIn(listDataAll)
        emptyViewAll = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_empty_view_conversion, null)
        SpanUtils.with(emptyViewAll!!.findViewById<TextView>(R.id.tv))
            .append("很抱歉，当前基金没有可供转换的基金")
            .create()
        adapterAll.setEmptyView(emptyViewAll)
        adapterAll.setHeaderFooterEmpty(false, true)
        adapterAll.setEnableLoadMore(true)
        adapterAll.setLoadMoreView(CustomLoadMoreView())
        adapterAll.setOnLoadMoreListener(this, rv)
        rv.adapter = adapterAll
        adapterAll.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }
            listDataAll[position].let {
                //跳转详情
                ActivityModel(mContext as TLBaseActivity).toPublicDetail(
                    it.fundCode,
                    it.fundName,
                    it.swMin,
                    it.swMax,
                    true
                )
            }
        }
        adapterAll.setOnItemChildClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemChildClickListener
            }
            when (view?.id) {
                R.id.tvConversionIn -> {
                    listDataAll[position].let {
                        RxBus2.getInstance().post(
                            "investment_change_state",
                            FundSelectConversionInModel.ConversionToBean(
                                it.fundName,
                                it.fundCode,
                                it.swMin,
                                it.swMax
                            )
                        )
                        (mContext as TLBaseActivity).finish()
                    }
                }
            }
        }
    }


    /**
     * Each page counter starts at 1 and is changed only by its own request method, which resets it
     * on refresh and increments it on load more.
     */
    public var pageK50 = 1
    public var pageSizeK50 = 20
    /**
     * Raw K50 rows from every loaded page are kept here so each load can regroup the whole set.
     * listDataK50, below it, is the flattened list of headers and funds that the adapter shows.
     */
    private val listDataK50Src = ArrayList<FundSelectConversionInModel.ConvertTarFundListBean>()
    private val listDataK50 = ArrayList<FundSelectConversionInModel.SelectConversionInForSectionBean>()
    private var emptyViewK50: View? = null
    lateinit var headerViewK50: View


    lateinit var adapterK50: AdapterSelectConversionInK50Temp


    /**
     * Replaces the K50 data with a single page. The raw rows are reset, regrouped and flattened so
     * that each group becomes a header row followed by its funds, with the last fund flagged so
     * the adapter hides its divider. Example: group A with two funds and group B with one give
     * header A, A1 (not last), A2 (last), header B, B1 (last).
     */
    internal fun onRefreshListK50(list: List<FundSelectConversionInModel.ConvertTarFundListBean>) {
        listDataK50Src.clear()
        listDataK50Src.addAll(list)
        listDataK50.clear()
        //同名整理
        val groups = groupByCombineName(listDataK50Src)
        for (item in groups) {
            listDataK50.add(FundSelectConversionInModel.SelectConversionInForSectionBean(true, item.key, item.key, false))
            for ((idx, it) in item.value.withIndex()) {
                val model = FundSelectConversionInModel.SelectConversionInBean()
                model.fundName = it.fund_name ?: "--"
                model.fundCode = it.fund_code ?: "--"
                model.swMin = it.sw_min ?: 0.0
                model.swMax = it.sw_max ?: 0.0
                model.fundType = it.dx_ft ?: "--"
                // Dates arrive as yyyy-MM-dd and are shown as yyyyMMdd. A missing date, like any
                // missing text field here, shows "--", and a missing sw_min or sw_max becomes 0.0.
                model.netWorthDate = it.nv_date?.let { DateUtils2.date2String(DateUtils2.string2Date(it, "yyyy-MM-dd"), SimpleDateFormat("yyyyMMdd")) } ?: "--"
                model.netWorth = it.nv?.let { it.formatToPoint(4) } ?: "--"

                // Rows whose type text is exactly "货币型" show nv_lj passed through
                // formatToPoint(3); all others show d_rate through formatToPoint(2). A null source
                // field shows "--".
                if (model.fundType == "货币型") {
                    model.dailyFluctuations = it.nv_lj?.let { it.formatToPoint(3) }?.let { it.formatToPositive() }?.toPercent()?: "--"
                } else {
                    model.dailyFluctuations = it.d_rate?.let { it.formatToPoint(2) }?.let { it.formatToPositive() }?.toPercent()?: "--"
                }
                listDataK50.add(
                    FundSelectConversionInModel.SelectConversionInForSectionBean(model, item.key, idx == item.value.lastIndex)
                )
            }
        }

        // Reports tab index 0 to the view, then notifies the adapter.
        mView.showRvHeads(0)
        adapterK50.notifyDataSetChanged()
    }

    /**
     * Appends a page by adding the raw rows and rebuilding the whole flattened list from all of
     * them. Funds with the same combine_name that arrived on different pages therefore fall under
     * one header, and groups stay in key order. An empty page returns before anything is changed
     * or notified.
     */
    internal fun onLoadMoreListK50(list: List<FundSelectConversionInModel.ConvertTarFundListBean>) {
        if(list.isNullOrEmpty()) return
        listDataK50Src.addAll(list)
        listDataK50.clear()
        //同名整理
        val groups = groupByCombineName(listDataK50Src)
        for (item in groups) {
            listDataK50.add(FundSelectConversionInModel.SelectConversionInForSectionBean(true, item.key, item.key, false))
            for ((idx, it) in item.value.withIndex()) {
                val model = FundSelectConversionInModel.SelectConversionInBean()
                model.fundName = it.fund_name ?: "--"
                model.fundCode = it.fund_code ?: "--"
                model.swMin = it.sw_min ?: 0.0
                model.swMax = it.sw_max ?: 0.0
                model.fundType = it.dx_ft ?: "--"
                model.netWorthDate = it.nv_date?.let { DateUtils2.date2String(DateUtils2.string2Date(it, "yyyy-MM-dd"), SimpleDateFormat("yyyyMMdd")) } ?: "--"
                model.netWorth = it.nv?.let { it.formatToPoint(4) } ?: "--"

                if (model.fundType == "货币型") {
                    model.dailyFluctuations = it.nv_lj?.let { it.formatToPoint(3) }?.let { it.formatToPositive() }?.toPercent()?: "--"
                } else {
                    model.dailyFluctuations = it.d_rate?.let { it.formatToPoint(2) }?.let { it.formatToPositive() }?.toPercent()?: "--"
                }
                listDataK50.add(
                    FundSelectConversionInModel.SelectConversionInForSectionBean(model, item.key, idx == item.value.lastIndex)
                )
            }
        }

        mView.showRvHeads(0)
        adapterK50.notifyDataSetChanged()
    }

    public var pageAll = 1
    public var pageSizeAll = 20
    /**
     * Display beans for the all tab, one per raw row with no grouping; onSelectedTab checks
     * whether this list is empty.
     */
    val listDataAll = ArrayList<FundSelectConversionInModel.SelectConversionInBean>()
    private var emptyViewAll: View? = null
    lateinit var adapterAll: AdapterSelectConversionIn

    /**
     * Replaces the all-tab rows with one page, converting each raw row with the same defaults and
     * formats as the K50 tab. It then reports index 3 to the view and notifies the adapter.
     */
    internal fun onRefreshListAll(list: List<FundSelectConversionInModel.ConvertTarFundListBean>) {
        listDataAll.clear()
        for (it in list) {
            val model = FundSelectConversionInModel.SelectConversionInBean()
            model.fundName = it.fund_name ?: "--"
            model.fundCode = it.fund_code ?: "--"
            model.swMin = it.sw_min ?: 0.0
            model.swMax = it.sw_max ?: 0.0
            model.fundType = it.dx_ft ?: "--"
            model.netWorthDate = it.nv_date?.let { DateUtils2.date2String(DateUtils2.string2Date(it, "yyyy-MM-dd"), SimpleDateFormat("yyyyMMdd")) } ?: "--"
            model.netWorth = it.nv?.let { it.formatToPoint(4) } ?: "--"

            if (model.fundType == "货币型") {
                model.dailyFluctuations = it.nv_lj?.let { it.formatToPoint(3) }?.let { it.formatToPositive() }?.toPercent()?: "--"
            } else {
                model.dailyFluctuations = it.d_rate?.let { it.formatToPoint(2) }?.let { it.formatToPositive() }?.toPercent()?: "--"
            }

            listDataAll.add(model)
        }
        mView.showRvHeads(3)
        adapterAll.notifyDataSetChanged()
    }

    /**
     * Appends to the all tab without clearing. An empty page still calls showRvHeads(3) and
     * notifies the adapter.
     */
    internal fun onLoadMoreListAll(list: List<FundSelectConversionInModel.ConvertTarFundListBean>) {
        for (it in list) {
            val model = FundSelectConversionInModel.SelectConversionInBean()
            model.fundName = it.fund_name ?: "--"
            model.fundCode = it.fund_code ?: "--"
            model.swMin = it.sw_min ?: 0.0
            model.swMax = it.sw_max ?: 0.0
            model.fundType = it.dx_ft ?: "--"
            model.netWorthDate = it.nv_date?.let { DateUtils2.date2String(DateUtils2.string2Date(it, "yyyy-MM-dd"), SimpleDateFormat("yyyyMMdd")) } ?: "--"
            model.netWorth = it.nv?.let { it.formatToPoint(4) } ?: "--"

            if (model.fundType == "货币型") {
                model.dailyFluctuations = it.nv_lj?.let { it.formatToPoint(3) }?.let { it.formatToPositive() }?.toPercent()?: "--"
            } else {
                model.dailyFluctuations = it.d_rate?.let { it.formatToPoint(2) }?.let { it.formatToPositive() }?.toPercent()?: "--"
            }

            listDataAll.add(model)
        }
        mView.showRvHeads(3)
        adapterAll.notifyDataSetChanged()
    }

    public var pageOptional = 1
    public var pageSizeOptional = 20
    val listDataOptional = ArrayList<FundSelectConversionInModel.SelectConversionInBean>()
    private var emptyViewOptional: View? = null
    lateinit var adapterOptional: AdapterSelectConversionIn

    /**
     * Replaces the chosen-tab rows using the same per-row conversion and reports index 2.
     */
    internal fun onRefreshListOptional(list: List<FundSelectConversionInModel.ConvertTarFundListBean>) {
        listDataOptional.clear()
        for (it in list) {
            val model = FundSelectConversionInModel.SelectConversionInBean()
            model.fundName = it.fund_name ?: "--"
            model.fundCode = it.fund_code ?: "--"
            model.swMin = it.sw_min ?: 0.0
            model.swMax = it.sw_max ?: 0.0
            model.fundType = it.dx_ft ?: "--"
            model.netWorthDate = it.nv_date?.let { DateUtils2.date2String(DateUtils2.string2Date(it, "yyyy-MM-dd"), SimpleDateFormat("yyyyMMdd")) } ?: "--"
            model.netWorth = it.nv?.let { it.formatToPoint(4) } ?: "--"

            if (model.fundType == "货币型") {
                model.dailyFluctuations = it.nv_lj?.let { it.formatToPoint(3) }?.let { it.formatToPositive() }?.toPercent()?: "--"
            } else {
                model.dailyFluctuations = it.d_rate?.let { it.formatToPoint(2) }?.let { it.formatToPositive() }?.toPercent()?: "--"
            }
            listDataOptional.add(model)
        }
        mView.showRvHeads(2)
        adapterOptional.notifyDataSetChanged()
    }

    /**
     * Appends to the chosen tab using the same conversion and reports index 2 even when the page
     * is empty.
     */
    internal fun onLoadMoreListOptional(list: List<FundSelectConversionInModel.ConvertTarFundListBean>) {
        for (it in list) {
            val model = FundSelectConversionInModel.SelectConversionInBean()
            model.fundName = it.fund_name ?: "--"
            model.fundCode = it.fund_code ?: "--"
            model.swMin = it.sw_min ?: 0.0
            model.swMax = it.sw_max ?: 0.0
            model.fundType = it.dx_ft ?: "--"
            model.netWorthDate = it.nv_date?.let { DateUtils2.date2String(DateUtils2.string2Date(it, "yyyy-MM-dd"), SimpleDateFormat("yyyyMMdd")) } ?: "--"
            model.netWorth = it.nv?.let { it.formatToPoint(4) } ?: "--"

            if (model.fundType == "货币型") {
                model.dailyFluctuations = it.nv_lj?.let { it.formatToPoint(3) }?.let { it.formatToPositive() }?.toPercent()?: "--"
            } else {
                model.dailyFluctuations = it.d_rate?.let { it.formatToPoint(2) }?.let { it.formatToPositive() }?.toPercent()?: "--"
            }
            listDataOptional.add(model)
        }
        mView.showRvHeads(2)
        adapterOptional.notifyDataSetChanged()
    }

    public var pageHold = 1
    public var pageSizeHold = 20
    private var emptyViewHold: View? = null
    val listDataHold = ArrayList<FundSelectConversionInModel.SelectConversionInBean>()
    lateinit var adapterHold: AdapterSelectConversionIn

    /**
     * Replaces the hold-tab rows using the same per-row conversion and reports index 1.
     */
    internal fun onRefreshListHold(list: List<FundSelectConversionInModel.ConvertTarFundListBean>) {
        listDataHold.clear()
        for (it in list) {
            val model = FundSelectConversionInModel.SelectConversionInBean()
            model.fundName = it.fund_name ?: "--"
            model.fundCode = it.fund_code ?: "--"
            model.swMin = it.sw_min ?: 0.0
            model.swMax = it.sw_max ?: 0.0
            model.fundType = it.dx_ft ?: "--"
            model.netWorthDate = it.nv_date?.let { DateUtils2.date2String(DateUtils2.string2Date(it, "yyyy-MM-dd"), SimpleDateFormat("yyyyMMdd")) } ?: "--"
            model.netWorth = it.nv?.let { it.formatToPoint(4) } ?: "--"

            if (model.fundType == "货币型") {
                model.dailyFluctuations = it.nv_lj?.let { it.formatToPoint(3) }?.let { it.formatToPositive() }?.toPercent()?: "--"
            } else {
                model.dailyFluctuations = it.d_rate?.let { it.formatToPoint(2) }?.let { it.formatToPositive() }?.toPercent()?: "--"
            }
            listDataHold.add(model)
        }
        mView.showRvHeads(1)
        adapterHold.notifyDataSetChanged()
    }

    /**
     * Appends to the hold tab using the same conversion and reports index 1 even when the page is
     * empty.
     */
    internal fun onLoadMoreListHold(list: List<FundSelectConversionInModel.ConvertTarFundListBean>) {
        for (it in list) {
            val model = FundSelectConversionInModel.SelectConversionInBean()
            model.fundName = it.fund_name ?: "--"
            model.fundCode = it.fund_code ?: "--"
            model.swMin = it.sw_min ?: 0.0
            model.swMax = it.sw_max ?: 0.0
            model.fundType = it.dx_ft ?: "--"
            model.netWorthDate = it.nv_date?.let { DateUtils2.date2String(DateUtils2.string2Date(it, "yyyy-MM-dd"), SimpleDateFormat("yyyyMMdd")) } ?: "--"
            model.netWorth = it.nv?.let { it.formatToPoint(4) } ?: "--"

            if (model.fundType == "货币型") {
                model.dailyFluctuations = it.nv_lj?.let { it.formatToPoint(3) }?.let { it.formatToPositive() }?.toPercent()?: "--"
            } else {
                model.dailyFluctuations = it.d_rate?.let { it.formatToPoint(2) }?.let { it.formatToPositive() }?.toPercent()?: "--"
            }
            listDataHold.add(model)
        }
        mView.showRvHeads(1)
        adapterHold.notifyDataSetChanged()
    }

    /**
     * Holds the last non-empty type list from requesForNested; the dialog click re-marks the
     * selection from it.
     */
    public var typeList: List<String>? = null


    private var dialogFundType: CustomBottomDialog? = null
    internal var dialogFundTypeView: View? = null
    private var rvFundType: RecyclerView? = null
    /**
     * Starts as "全部" and is replaced by the first fetched type in requesForNested or by a tap in
     * the dialog. Tab 3 requests, load more included, send it as the type filter.
     */
    var fundType = "全部"
    /**
     * Becomes true once a non-empty type list arrives, and nothing in this class resets it.
     */
    var fundTypeSuc = false
    lateinit var adapterFundType: AdapterFundTypeBottom
    /**
     * Backing list of adapterFundType. updataRVFundType clears and refills this same instance, so
     * the adapter keeps a valid reference.
     */
    val listFundType = ArrayList<FundSelectConversionInModel.SelectFundTypeBean>()
    /**
     * Shows each type name and copies isSelected onto the TextView's selected state.
     */
    class AdapterFundTypeBottom(data: List<FundSelectConversionInModel.SelectFundTypeBean>) :
        BaseQuickAdapter<FundSelectConversionInModel.SelectFundTypeBean, BaseViewHolder>(
            R.layout.item_fund_type_bottom,
            data
        ) {
        override fun convert(helper: BaseViewHolder, item: FundSelectConversionInModel.SelectFundTypeBean) {
            helper.setText(R.id.tvFundType, item.fundType)
            helper.getView<TextView>(R.id.tvFundType).isSelected = item.isSelected
        }

    }

    /**
     * Section adapter over the flattened K50 list: fund rows use item_select_conversion_in and
     * header rows use the header layout, chosen by the bean's header flag.
     */
    class AdapterSelectConversionInK50Temp: BaseSectionQuickAdapter<FundSelectConversionInModel.SelectConversionInForSectionBean, BaseViewHolder> {
        constructor(data: List<FundSelectConversionInModel.SelectConversionInForSectionBean>): super(R.layout.item_select_conversion_in, R.layout.rv_header_with_head_investment_fund_list, data)

        override fun convert(helper: BaseViewHolder, item: FundSelectConversionInModel.SelectConversionInForSectionBean) {
            // The base class sends only non-header rows here, so t holds the fund. The colour of
            // the daily change text comes from getPriceColor on that same text.
            val data = item.t
            helper.setText(R.id.tvFundName, data.fundName)
                .setText(R.id.tvFundCode, data.fundCode)
                .setText(R.id.tvFundType, data.fundType)
                .setText(R.id.tvNetWorth, data.netWorth)
                .setText(R.id.tvNetWorthDate, data.netWorthDate)
                .setText(R.id.tvDailyFluctuations, data.dailyFluctuations)
                .setTextColor(R.id.tvDailyFluctuations, data.dailyFluctuations.getPriceColor())
            helper.addOnClickListener(R.id.tvConversionIn)
            // Hides the divider under the last fund of each group, using the lastOne flag set
            // while flattening.
            if(item.lastOne) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }

        override fun convertHead(helper: BaseViewHolder, item: FundSelectConversionInModel.SelectConversionInForSectionBean) {
            helper.setText(R.id.tvTypeName, item.typeName)

            // Only the header at adapter position 0 has vGap set to gone; every later header shows
            // it, which spaces the groups apart.
            if(helper.adapterPosition == 0) {
                helper.setGone(R.id.vGap, false)
            } else {
                helper.setGone(R.id.vGap, true)
            }
        }


    }

    /**
     * Flat adapter shared by the hold, chosen and all tabs.
     */
    class AdapterSelectConversionIn: BaseQuickAdapter<FundSelectConversionInModel.SelectConversionInBean, BaseViewHolder> {
        constructor(data: List<FundSelectConversionInModel.SelectConversionInBean>):super(R.layout.item_select_conversion_in, data)

        override fun convert(helper: BaseViewHolder, item: FundSelectConversionInModel.SelectConversionInBean) {
            helper.setText(R.id.tvFundName, item.fundName)
                .setText(R.id.tvFundCode, item.fundCode)
                .setText(R.id.tvFundType, item.fundType)
                .setText(R.id.tvNetWorth, item.netWorth)
                .setText(R.id.tvNetWorthDate, item.netWorthDate)
                .setText(R.id.tvDailyFluctuations, item.dailyFluctuations)
                .setTextColor(R.id.tvDailyFluctuations, item.dailyFluctuations.getPriceColor())
            helper.addOnClickListener(R.id.tvConversionIn)

            // Hides the divider when adapterPosition equals the last data index and shows it on
            // every other row.
            if(helper.adapterPosition == data.size-1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }

    }

}
