/*
 * Shows a ranking of public funds in a scrollable panel. The presenter loads pages of
 * FundRankBean, notifyUI appends them to srcData, and addData rebuilds the adapter's left column,
 * header row and cell grid from the whole list. leftInfoList and srcData are kept in the same
 * order, so a row position taken from the adapter indexes both. Header sorting, tab switches,
 * pull-to-refresh and reaching the bottom are passed to the presenter, which answers through its
 * Delegate. Optional-flag changes arriving as optional_change events on the bus are written into
 * both lists by updateStatus.
 */
package com.pelranor.tianlang.mvvm.view.pub

import android.os.Bundle
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.R
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.model.pub.FundRankBean
import com.pelranor.tianlang.mvvm.model.pub.OptionalFundModel
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.vm.pub.FundRankPresenter
import com.pelranor.tianlang.views.jdialog.float_layout.FloatDialogWithRight
import com.pelranor.tianlang.views.scrollable_panel.FundRankContent
import com.pelranor.tianlang.views.scrollable_panel.FundRankLeftContent
import com.pelranor.tianlang.views.scrollable_panel.FundRankTopTitle
import com.pelranor.tianlang.views.scrollable_panel.ScrollablePanelAdapter
import com.flyco.tablayout.listener.CustomTabEntity
import com.dalvalio.ui.excel.ScrollablePanel
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.isCurrency
import com.dalvalio.ui.extension.toPercent
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import kotlinx.android.synthetic.main.activity_fund_rank.*

class FundRankActivity : TLBaseActivityP<FundRankPresenter>() {

    override fun getContentRes(): Int = R.layout.activity_fund_rank

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so it is already non-null if the base class runs
        // setListener during that call; otherwise the ?. call on mRxManager there would skip the
        // subscription.
        this.mRxManager = RxManager()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The optional_change_for_no_data event is posted with an empty payload while the
        // subscriptions are still held, and only then are they cleared.
        RxBus2.getInstance().post("optional_change_for_no_data", "")
        mRxManager?.clear()
        super.onDestroy()
    }

    // Holds this screen's bus subscriptions; created in onCreate and cleared in onDestroy.
    var mRxManager: RxManager? = null

    // Every bean shown so far, in row order; notifyUI appends to it and only onSwitchType empties
    // it.
    private val srcData: ArrayList<FundRankBean> = ArrayList()

    private var scrollablePanelAdapter: ScrollablePanelAdapter = ScrollablePanelAdapter()
    // Left-column rows, one per srcData entry at the same index; addData rebuilds it from scratch.
    private val leftInfoList: ArrayList<FundRankLeftContent> = ArrayList()

    override fun initDatas() {
        intent?.getBooleanExtra("is_all", false)
        // A missing extra becomes an empty string, and then neither presenter setter is called.
        val type = intent?.getStringExtra("type") ?: ""
        if (type.isNotEmpty()) {
            tlPresenter?.setType(type)
            tlPresenter?.setDx_ft(type)
        }
    }

    override fun initViews() {
        fetchTlTitle?.text = "公募基金排行"
    }

    override fun setListener() {
        imgSearch?.setOnClickListener { toActivity(SearchFundActivity::class.java) }
        imgScreen?.setOnClickListener {
            // A new dialog is built on each tap and kept in floatLayout so onBackPressed can
            // dismiss it.
            val float = FloatDialogWithRight(this@FundRankActivity, R.layout.float_dialog_with_right, container)
            this.floatLayout = float
            tlPresenter?.showFloat(float)
        }
        scrollablePanelAdapter.listener = object : ScrollablePanelAdapter.OnListener {
            override fun onClickOptional(ivOptional: ImageView, position: Int) {
                // The position comes from the adapter; here and in the other row handlers an
                // out-of-range position is ignored.
                val it = srcData.getOrNull(position) ?: return
                val oldLeft = leftInfoList.getOrNull(position) ?: return
                val oldStatus = it.optional
                // The request carries the opposite of the current flag: an optional fund sends
                // "0", any other fund sends "1".
                val optional = if (oldStatus) "0" else "1"
                ApiClient.getService(11)
                        .requestOptionalAddOrDelete(it.fund_code, optional)
                        .map { it.data }
                        .compose(RxSchedulers.io_main())
                        .subscribe(OptionalAddOrDeleteObserver(this@FundRankActivity, it, oldStatus, oldLeft, ivOptional, optional))
            }

            override fun onClickBuy(position: Int) {
                val it = srcData.getOrNull(position) ?: return
                ActivityModel(this@FundRankActivity).toBuyFund(it.fund_code)
            }

            override fun onClickDetail(position: Int) {
                val it = srcData.getOrNull(position) ?: return
                ActivityModel(this@FundRankActivity).toPublicDetail(it.fund_code)
            }

            override fun onSort(status: String, code: String) {
                tlPresenter?.onSort(code, status)
            }
        }
        // Keeps this screen's optional flags in step with changes posted elsewhere on the bus.
        mRxManager?.on("optional_change") { it: OptionalFundModel.OptionalStatusChange? ->
            updateStatus(it)
        }
    }

    private fun notifyUI(list: ArrayList<FundRankBean>) {
        // Appends rather than replaces, so each load-more page grows the list; a fresh list needs
        // srcData cleared first, as onSwitchType does.
        srcData.addAll(list)

        if (srcData.isEmpty()) {
            scrollablePanel.showRemind("对不起，没有筛选结果...")
        } else {
            scrollablePanel.hideRemind()
        }
        // The whole panel is rebuilt from all of srcData, not only the new page, and the adapter
        // and scroll listener are set again on each call.
        addData(srcData, scrollablePanelAdapter)
        scrollablePanel.setPanelAdapter(scrollablePanelAdapter)
        scrollablePanel.listener = object : ScrollablePanel.OnScrolledListener {
            override fun onTop(layout: SwipeRefreshLayout?) {
                // Pulling at the top hands the refresh layout to the presenter; reaching the
                // bottom asks it for the next page.
                tlPresenter?.onRefresh(layout)
            }

            override fun onBottom() {
                tlPresenter?.onLoad()
            }
        }
    }

    override fun doHttp() {
        tlPresenter?.http(true)
    }

    // Fills the adapter's three lists from c: one left row per bean, one header per presenter
    // title paired with the code at the same index, and a grid with one cell per title for each
    // bean. Assumes fetchCodes has at least as many entries as fetchTitles.
    private fun addData(c: ArrayList<FundRankBean>, panelAdapter: ScrollablePanelAdapter) {
        leftInfoList.clear()
        for (fundRankBean in c) {
            val fundRankLeftContent = FundRankLeftContent(fundRankBean.fund_name, fundRankBean.fund_code, fundRankBean.dx_ft, true, fundRankBean.optional)
            leftInfoList.add(fundRankLeftContent)
        }
        panelAdapter.setRoomInfoList(leftInfoList)

        val dateInfoList = ArrayList<FundRankTopTitle>()

        var titles = tlPresenter!!.fetchTitles()
        val codes = tlPresenter!!.fetchCodes()
        titles.forEachIndexed { index, s ->
            var canClick = false
            // Fixed columns get no clickable sort icon
            canClick = if (tlPresenter!!.currentIsCurrency()) {
                // Columns are matched by title text. Currency mode has no md column, so each later
                // column sits one index lower than in normal mode: 0, 11, 12, 13, 15 and 17 stay
                // fixed here, against 0, 12, 13, 14, 16 and 17 below. Direct indexing needs at
                // least 16 titles here and 17 below, while index 17 may be absent.
                s != titles[0] && s != titles[11] && s != titles[12] && s != titles[13] && s != titles[15] && s != titles.getOrNull(17)
            } else {
                s != titles[0] && s != titles[12] && s != titles[13] && s != titles[14] && s != titles[16] && s != titles.getOrNull(17)
            }

            var status = "0"
            if (canClick) {
                val order = tlPresenter!!.getOrder()
                // Only the column whose code equals the first entry of the presenter's order shows
                // order[1], and every other header gets "0"; for example, with order ["x", "1"]
                // the header with code "x" gets status "1".
                if (order.firstOrNull() == codes[index]) {
                    status = order[1]
                }
            }
            dateInfoList.add(FundRankTopTitle(s, canClick, codes[index], status))
        }


        panelAdapter.setDateInfoList(dateInfoList)

        val dateInfoMap = ArrayList<ArrayList<FundRankContent>>()
        for (fundRankBean in c) {
            val fundRankContentList = ArrayList<FundRankContent>()
            for (title in titles) {
                // The mode is checked for each cell. Both builders map a title to a bean field by
                // its position in titles, and any title past the mapped ones becomes the combined
                // buy cell.
                val fundRankContent = if (tlPresenter!!.currentIsCurrency()) {
                    fetchCurrencyContent(title, titles, fundRankBean)
                } else {
                    fetchNormalContent(title, titles, fundRankBean)
                }
                fundRankContentList.add(fundRankContent)
            }
            dateInfoMap.add(fundRankContentList)
        }
        panelAdapter.setOrdersList(dateInfoMap)
    }

    var floatLayout: FloatDialogWithRight? = null

    override fun onBackPressed() {
        // An open filter dialog is closed first, so back leaves the screen only when no dialog is
        // showing.
        if (this.floatLayout?.isShowing == true) {
            floatLayout?.dismiss()
        } else {
            super.onBackPressed()
        }
    }

    // Ignores null. Every left row whose code equals fundCode gets the new flag, and the srcData
    // entry at the same index is updated to match.
    fun updateStatus(it: OptionalFundModel.OptionalStatusChange?) {
        if (it == null) return
        val fundCode = it.fundCode
        val optional = it.optional
        val isCurrency = it.isCurrency
        leftInfoList.forEachIndexed { index, fundRankLeftContent ->
            if (fundCode == fundRankLeftContent.code) {
                fundRankLeftContent.isOptional = optional
                scrollablePanel.notifyDataSetChanged()
                srcData.get(index).optional = optional
            }
        }
    }

    // The presenter reports back through this delegate. List and load results both go through
    // notifyUI, so a list is appended to whatever srcData already holds, while a type switch
    // clears it first.
    override fun fetchPresenter(): FundRankPresenter = FundRankPresenter(object : FundRankPresenter.Delegate {
        override fun onList(data: ArrayList<FundRankBean>) {
            notifyUI(data)
        }

        override fun onLoad(data: ArrayList<FundRankBean>) {
            notifyUI(data)
        }

        override fun onFilter(z: Boolean) {
            // Shows the selected filter icon when z is true and the plain one otherwise.
            imgScreen.setImageResource(if (z) R.mipmap.action_screen_selected else R.mipmap.action_screen)
        }

        override fun onErr(err: String) {
            // The error text is shown in an alert that offers to load again through
            // ReloadCallback.
            AlertModel().showIosForNeedToLoadAgain(this@FundRankActivity, err, cb = ReloadCallback(this@FundRankActivity))
        }

        override fun onTypes(types: Array<String>) {
            var current = 0
            // Starts on the tab whose text equals the presenter's type; an empty type, or one not
            // in types, falls back to the first tab.
            if (!tlPresenter?.getType().isNullOrEmpty()) {
                current = types.indexOf(tlPresenter?.getType()).takeIf {
                    it >= 0
                } ?: 0
            }
            val list = ArrayList<CustomTabEntity>()
            types.forEach {
                list.add(TabEntity(it, R.mipmap.ic_launcher, R.mipmap.ic_launcher))
            }
            // Up to four tabs share the width equally with no padding; more tabs keep their own
            // widths with padding 20.
            if (types.size <= 4) {
                ctl.setTabSpaceEqual(true)
                ctl.tabPadding = 0f
            } else {
                ctl.setTabSpaceEqual(false)
                ctl.tabPadding = 20f
            }
            ctl.setTabData(list)
            ctl.setOnTabSelectListener(TypeTabSelectListener(types, this@FundRankActivity))
            ctl.currentTab = current
            // Posted so the tab views are laid out before their positions are read. The strip
            // scrolls so the selected tab's centre lands in the middle: a tab at x 300 and 100
            // wide has centre 350, and with hsv 400 wide the scroll target is 350 - 200 = 150.
            hsv.post {
                val view = (ctl.getChildAt(0) as android.view.ViewGroup).getChildAt(ctl.currentTab)
                val i = view.getX() + view.getWidth() / 2
                val scrollTo = (i - hsv.getWidth() / 2).toInt()
                hsv.scrollTo(scrollTo, 0)
            }
        }

        override fun onSwitchType(data: ArrayList<FundRankBean>) {
            srcData.clear()
            notifyUI(data)
        }
    })
}

/**
 * Builds one currency-mode cell by matching title against titles by position, so a repeated title
 * always matches its first index. Index 0 pairs nv with nv_date, the rate columns pass through
 * formatToPositive and toPercent, and titles past index 14 give the buy cell, which joins
 * buy_btn_desc and is_sel with a dash. The third flag is set only for the rate columns and sharp,
 * and the fourth only for the buy cell.
 */
fun fetchCurrencyContent(title: String, titles: Array<String>, fundRankBean: FundRankBean): FundRankContent {
    return when (title) {
        titles[0] -> FundRankContent(fundRankBean.nv, fundRankBean.nv_date, false, false)
        titles[1] -> {
            // When dx_ft passes isCurrency, the column shows nv_lj after formatToPositive;
            // otherwise d_rate goes to toPercent without formatToPositive.
            val value: String = if ((fundRankBean.dx_ft).isCurrency()) {
                fundRankBean.nv_lj.formatToPositive()
            } else {
                fundRankBean.d_rate
            }
            FundRankContent(value.toPercent(), "", true, false)
        }
        titles[2] -> FundRankContent(fundRankBean.w_rate.formatToPositive().toPercent(), "", true, false)
        titles[3] -> FundRankContent((fundRankBean.m_rate).formatToPositive().toPercent(), "", true, false)
        titles[4] -> FundRankContent((fundRankBean.m3_rate).formatToPositive().toPercent(), "", true, false)
        titles[5] -> FundRankContent((fundRankBean.m6_rate).formatToPositive().toPercent(), "", true, false)
        titles[6] -> FundRankContent((fundRankBean.y_rate).formatToPositive().toPercent(), "", true, false)
        titles[7] -> FundRankContent((fundRankBean.ty_rate).formatToPositive().toPercent(), "", true, false)
        titles[8] -> FundRankContent((fundRankBean.sin_rate).formatToPositive().toPercent(), "", true, false)
        titles[9] -> FundRankContent(fundRankBean.sharp, "", true, false)
        titles[10] -> FundRankContent(fundRankBean.rl_desc,  "", false, false)
        titles[11] -> FundRankContent(fundRankBean.fm,  "", false, false)
        titles[12] -> FundRankContent(fundRankBean.sel_type_desc, "", false, false)
        titles[13] -> FundRankContent(fundRankBean.fc_abbr, "", false, false)
        titles[14] -> FundRankContent(fundRankBean.keep_y, "", false, false)
        else -> FundRankContent(fundRankBean.buy_btn_desc + "-" + fundRankBean.is_sel, "", false, true)
    }
}

/**
 * Normal-mode counterpart of fetchCurrencyContent. Column 1 always shows d_rate after
 * formatToPositive, column 10 shows md through toPercent, and the text columns after it sit one
 * index higher, ending with keep_y at 15 before the buy cell.
 */
fun fetchNormalContent(title: String, titles: Array<String>, fundRankBean: FundRankBean): FundRankContent {
    return when (title) {
        titles[0] -> FundRankContent(fundRankBean.nv, fundRankBean.nv_date, false, false)
        titles[1] -> FundRankContent(fundRankBean.d_rate.formatToPositive().toPercent(), "", true, false)
        titles[2] -> FundRankContent(fundRankBean.w_rate.formatToPositive().toPercent(), "", true, false)
        titles[3] -> FundRankContent((fundRankBean.m_rate).formatToPositive().toPercent(), "", true, false)
        titles[4] -> FundRankContent((fundRankBean.m3_rate).formatToPositive().toPercent(), "", true, false)
        titles[5] -> FundRankContent((fundRankBean.m6_rate).formatToPositive().toPercent(), "", true, false)
        titles[6] -> FundRankContent((fundRankBean.y_rate).formatToPositive().toPercent(), "", true, false)
        titles[7] -> FundRankContent((fundRankBean.ty_rate).formatToPositive().toPercent(), "", true, false)
        titles[8] -> FundRankContent((fundRankBean.sin_rate).formatToPositive().toPercent(), "", true, false)
        titles[9] -> FundRankContent(fundRankBean.sharp, "", true, false)
        titles[10] -> FundRankContent(fundRankBean.md.toPercent(), "", false, false)
        titles[11] -> FundRankContent(fundRankBean.rl_desc, "", false, false)
        titles[12] -> FundRankContent(fundRankBean.fm, "", false, false)
        titles[13] -> FundRankContent(fundRankBean.sel_type_desc, "", false, false)
        titles[14] -> FundRankContent(fundRankBean.fc_abbr, "", false, false)
        titles[15] -> FundRankContent(fundRankBean.keep_y, "", false, false)
        else -> FundRankContent(fundRankBean.buy_btn_desc + "-" + fundRankBean.is_sel, "", false, true)
    }
}
