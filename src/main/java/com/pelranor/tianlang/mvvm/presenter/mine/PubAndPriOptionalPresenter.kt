/*
 * Builds three scrollable fund tables for a favourites screen: public funds in pages, currency
 * funds in pages, and private funds in one list that is sorted on the client.
 * requestOptionalFundList keeps the page, loading and has-more state for each tab. updateList or
 * updateListCurrency turn the returned beans into display beans and pass them to addData or
 * addDataCurrency, which fill the panel adapters. Private rows are sorted from
 * srcOptionalPrivateFundListPri, formatted in updateListPri and laid out by addDataPri. The panels
 * are lateinit, so the three init methods must run before any data arrives.
 */
package com.pelranor.tianlang.mvvm.presenter.mine

import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.mine.PubAndPriOptionalContract
import com.pelranor.tianlang.mvvm.model.pri.OptionalPrivateFundModel
import com.pelranor.tianlang.mvvm.model.pub.OptionalFundModel
import com.pelranor.tianlang.mvvm.presenter.UTCToCST
import com.pelranor.tianlang.views.fund.scrollable.PrivateFundOptionalContent
import com.pelranor.tianlang.views.fund.scrollable.PrivateFundOptionalLeftContent
import com.pelranor.tianlang.views.fund.scrollable.PrivateFundOptionalTitle
import com.pelranor.tianlang.views.fund.scrollable.PrivateFundPanelAdapter
import com.pelranor.tianlang.views.scrollable_panel.FundRankContent
import com.pelranor.tianlang.views.scrollable_panel.FundRankLeftContent
import com.pelranor.tianlang.views.scrollable_panel.FundRankTopTitle
import com.pelranor.tianlang.views.scrollable_panel.ScrollablePanelAdapter
import com.dalvalio.ui.excel.ScrollablePanel
import com.dalvalio.ui.excel.ScrollablePanelWithNoDataRemind
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.isCurrency
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import java.text.SimpleDateFormat

class PubAndPriOptionalPresenter : PubAndPriOptionalContract.Presenter() {
    /**
     * Public-fund panel. It is lateinit, so initSPAdapter must run before updateList or
     * updateStatus touches it, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var sp: ScrollablePanelWithNoDataRemind
    /**
     * Currency-fund panel, set only by initSPAdapterCurrency. Its adapter's listener is attached
     * in initSPAdapter, so both init calls are needed before currency data is shown.
     */
    private lateinit var spCurrency: ScrollablePanelWithNoDataRemind

    /**私募收藏*/
    private lateinit var spPri: ScrollablePanelWithNoDataRemind
    /**
     * Unsorted private-fund source. orderOptionalPrivateFundListPri builds sorted copies of it
     * with sortedBy, so this list's own order never changes here. A null or empty value yields an
     * empty table.
     */
    internal var srcOptionalPrivateFundListPri: MutableList<OptionalPrivateFundModel.OptionalPrivateFundBean>? = null

    var firstRequestedPub = true

    var currentPageIsPub: Boolean = true

    /**
     * Left column of the public table, rebuilt from the whole list on each addData. updateStatus
     * uses its indices to reach the matching entry in list, so the two must stay in the same
     * order.
     */
    private val leftInfoList: ArrayList<FundRankLeftContent> = arrayListOf()//左侧标题栏内容
    /**
     * Same role for the currency table, paired by index with listCurrency.
     */
    private val leftInfoListCurrency: ArrayList<FundRankLeftContent> = arrayListOf()//左侧标题栏内容

    /**
     * Guards load-more on the public tab. requestOptionalFundList returns early while this is true
     * and sets it before asking for the next page.
     */
    internal var isLoading: Boolean = false
    /**
     * Same load-more guard for the currency tab.
     */
    internal var isLoadingCurrency: Boolean = false
    /**
     * Decides which tab the scroll listeners and updateStatusForNoData act on; switchTab sets it.
     */
    var isTabCurrency: Boolean = false

    /** 默认页码为第一页  */
    var page = 1

    /** 默认页码为第一页  */
    var pageCurrency = 1
    /**
     * Load-more on the public tab is skipped while this is false; a refresh sets it back to true.
     */
    internal var hasMore: Boolean = true
    internal var hasMoreCurrency: Boolean = true

    /**
     * Sort state of the public tab as [code, status]. onSort replaces both entries, and arr2String
     * joins the pair with commas for the request.
     */
    val order = arrayListOf<String>()
    val orderCurrency = arrayListOf<String>()
    /**
     * Holds a reference to the list, not a copy. While it points at order, the changes onSort
     * makes to order are what the next request sends. switchTab repoints it to orderCurrency.
     */
    var currentOrder = order
    /**
     * Copies the Int value 1 at construction. After that, requestOptionalFundList sets it to
     * whichever page it actually requests, for either tab.
     */
    var currentPage = page
    var pageSize = 20
    /**股票/偏股混合/指数基金/债券/QDII*/
    private val list: ArrayList<OptionalFundModel.CustomOptionalFundBean> = arrayListOf()
    /**
     * Currency-fund rows collected across pages. It is cleared only on refresh, and the currency
     * adapter callbacks index it by row position.
     */
    private val listCurrency: ArrayList<OptionalFundModel.CustomOptionalFundBean> = arrayListOf()

    /**
     * The adapters are created once and reused. addData replaces their contents, and the panel
     * re-attaches them after each update.
     */
    private var sPAdapter = ScrollablePanelAdapter()
    private var sPAdapterCurrency = ScrollablePanelAdapter()
    /**
     * Column headers of the public table, 18 entries. fetchNormalContent matches a header by
     * comparing it with this array's entries in order, so a title's index decides which field it
     * shows. The last two entries match no branch, and both render the action cell.
     */
    val rowTitles = arrayOf(
        "最新净值",
        "日涨跌",
        "近1周",
        "近1月",
        "近3月",
        "近6月",
        "近1年",
        "今年以来",
        "成立以来",
        "夏普比率",
        "最大回撤",
        "风险等级",
        "基金经理",
        "基金状态",
        "基金公司",
        "华源保有(万元)",
        "操作",
        "")
    /**
     * Sort codes parallel to rowTitles, one per index, 18 each. addData pairs code i with header
     * i, and the two empty codes belong to the action columns.
     */
    val rowTitleCodes = arrayOf(
        "nv",
        "d_rate",
        "w_rate",
        "m_rate",
        "m3_rate",
        "m6_rate",
        "y_rate",
        "ty_rate",
        "sin_rate",
        "sharp",
        "md",
        "rl",
        "fm",
        "sel_type",
        "fc",
        "keep_y",
        "",
        "")

     /**
      * Currency-table headers, 17 entries, laid out by fetchCurrencyContent. The second column
      * holds the seven-day figure instead of the daily change. There is no drawdown column, so
      * from index 10 on each column sits one index lower than in rowTitles.
      */
     val rowTitlesCurrency = arrayOf(
        "万份收益",
        "七日年化",
        "近1周",
        "近1月",
        "近3月",
        "近6月",
        "近1年",
        "今年以来",
        "成立以来",
        "夏普比率",
        "风险等级",
        "基金经理",
        "基金状态",
        "基金公司",
        "华源保有(万元)",
        "操作",
        "")
    /**
     * Sort codes parallel to rowTitlesCurrency; index 1 sorts by nv_lj.
     */
    val rowTitleCodesCurrency = arrayOf(
        "nv",
        "nv_lj",
        "w_rate",
        "m_rate",
        "m3_rate",
        "m6_rate",
        "y_rate",
        "ty_rate",
        "sin_rate",
        "sharp",
        "rl",
        "fm",
        "sel_type",
        "fc",
        "keep_y",
        "",
        "")

    //区分获取菜单内容
    fun fetchNormalContent(
        title: String,
        titles: Array<String>,
        customOptionalFundBean: OptionalFundModel.CustomOptionalFundBean
    ) = when {
        // Each branch compares the header text with one position in titles, and the first equal
        // entry wins. With rowTitles, "近1月" equals titles[3] and yields m_rate passed through
        // formatToPositive and then toPercent. The net-value cell carries nv_date as its second
        // value.
        title == titles[0] -> {
            FundRankContent(customOptionalFundBean.nv, customOptionalFundBean.nv_date, false,false)
        }
        title == titles[1] -> {
            // The return columns (indices 1 to 8) and the Sharpe cell set the third flag. Only the
            // else branch sets the fourth.
            FundRankContent(
                customOptionalFundBean.d_rate.formatToPositive().toPercent(),
                "",
                true,false
            )
        }
        title == titles[2] -> {
            FundRankContent(
                customOptionalFundBean.w_rate.formatToPositive().toPercent(),
                "",
                true,false
            )
        }
        title == titles[3] -> {
            FundRankContent(
                customOptionalFundBean.m_rate.formatToPositive().toPercent(),
                "",
                true,false
            )
        }
        title == titles[4] -> {
            FundRankContent(
                customOptionalFundBean.m3_rate.formatToPositive().toPercent(),
                "",
                true,false
            )
        }
        title == titles[5] -> {
            FundRankContent(
                customOptionalFundBean.m6_rate.formatToPositive().toPercent(),
                "",
                true,false
            )
        }
        title == titles[6] -> {
            FundRankContent(
                customOptionalFundBean.y_rate.formatToPositive().toPercent(),
                "",
                true,false
            )
        }
        title == titles[7] -> {
            FundRankContent(
                customOptionalFundBean.ty_rate.formatToPositive().toPercent(),
                "",
                true,false
            )
        }
        title == titles[8] -> {
            FundRankContent(
                customOptionalFundBean.sin_rate.formatToPositive().toPercent(),
                "",
                true,false
            )
        }
        title == titles[9] -> {
            FundRankContent(customOptionalFundBean.sharp, "", true,false)
        }
        title == titles[10] -> {
            // Drawdown goes through toPercent only, without the formatToPositive step the return
            // columns use.
            FundRankContent(customOptionalFundBean.md.toPercent(), "", false,false)
        }
        title == titles[11] -> {
            FundRankContent(customOptionalFundBean.rl_desc, "", false,false)
        }
        title == titles[12] -> {
            FundRankContent(customOptionalFundBean.fm, "", false,false)
        }
        title == titles[13] -> {
            FundRankContent(customOptionalFundBean.sel_type_desc, "", false,false)
        }
        title == titles[14] -> {
            FundRankContent(customOptionalFundBean.fc_abbr, "", false,false)
        }
        title == titles[15] -> {
            FundRankContent(customOptionalFundBean.keep_y, "", false,false)
        }
        else -> {
            // Reached for "操作" and for the trailing empty title. The value joins buy_btn_desc and
            // is_sel with a dash. With both fields at updateList's defaults, "--" and "1", the
            // result is "---1".
            FundRankContent(customOptionalFundBean.buy_btn_desc+"-"+customOptionalFundBean.is_sel, "", false,true)
        }
    }

    //区分获取菜单内容
    fun fetchCurrencyContent(
        title: String,
        titles: Array<String>,
        customOptionalFundBean: OptionalFundModel.CustomOptionalFundBean
    ) = when {
        // Same layout as fetchNormalContent, sized for rowTitlesCurrency. There is no drawdown
        // branch, so titles[10] is the risk description and the else branch covers index 15 and
        // above.
        title == titles[0] -> {
            FundRankContent(customOptionalFundBean.nv, customOptionalFundBean.nv_date, false,false)
        }
        title == titles[1] -> {
            // When dx_ft.isCurrency() is true, the seven-day column shows nv_lj formatted like a
            // return. Otherwise it falls back to d_rate passed through toPercent only.
            FundRankContent(
                if (customOptionalFundBean.dx_ft.isCurrency())
                    customOptionalFundBean.nv_lj.formatToPositive().toPercent() else
                customOptionalFundBean.d_rate.toPercent(),
                "",
                true,false
            )
        }
        title == titles[2] -> {
            FundRankContent(
                customOptionalFundBean.w_rate.formatToPositive().toPercent(),
                "",
                true,false
            )
        }
        title == titles[3] -> {
            FundRankContent(
                customOptionalFundBean.m_rate.formatToPositive().toPercent(),
                "",
                true,false
            )
        }
        title == titles[4] -> {
            FundRankContent(
                customOptionalFundBean.m3_rate.formatToPositive().toPercent(),
                "",
                true,false
            )
        }
        title == titles[5] -> {
            FundRankContent(
                customOptionalFundBean.m6_rate.formatToPositive().toPercent(),
                "",
                true,false
            )
        }
        title == titles[6] -> {
            FundRankContent(
                customOptionalFundBean.y_rate.formatToPositive().toPercent(),
                "",
                true,false
            )
        }
        title == titles[7] -> {
            FundRankContent(
                customOptionalFundBean.ty_rate.formatToPositive().toPercent(),
                "",
                true,false
            )
        }
        title == titles[8] -> {
            FundRankContent(
                customOptionalFundBean.sin_rate.formatToPositive().toPercent(),
                "",
                true,false
            )
        }
        title == titles[9] -> {
            FundRankContent(customOptionalFundBean.sharp, "", true,false)
        }
        title == titles[10] -> {
            FundRankContent(customOptionalFundBean.rl_desc, "", false,false)
        }
        title == titles[11] -> {
            FundRankContent(customOptionalFundBean.fm, "", false,false)
        }
        title == titles[12] -> {
            FundRankContent(customOptionalFundBean.sel_type_desc, "", false,false)
        }
        title == titles[13] -> {
            FundRankContent(customOptionalFundBean.fc_abbr, "", false,false)
        }
        title == titles[14] -> {
            FundRankContent(customOptionalFundBean.keep_y, "", false,false)
        }
        else -> {
            FundRankContent(customOptionalFundBean.buy_btn_desc+"-"+customOptionalFundBean.is_sel, "", false,true)
        }
    }

    //区分获取菜单内容
    fun fetchNormalContentPri(
        title: String,
        titles: Array<String>,
        optionalPrivateFundCustomBean: OptionalPrivateFundModel.OptionalPrivateFundCustomBean
    ) = when {
        // Private cells take values already formatted in updateListPri, so nothing is formatted
        // here. The net value carries net_date as its second value.
        title == titles[0] -> {
            PrivateFundOptionalContent(
                optionalPrivateFundCustomBean.pemet_value,
                optionalPrivateFundCustomBean.net_date,
                false,false
            )
        }
        title == titles[1] -> {
            PrivateFundOptionalContent(
                optionalPrivateFundCustomBean.sin_rate,
                "",
                true,false
            )
        }
        // The founding-date cell pairs found_time with found_time_period, which updateListPri
        // fills from dif_time.
        title == titles[2] -> {
            PrivateFundOptionalContent(
                optionalPrivateFundCustomBean.found_time,
                optionalPrivateFundCustomBean.found_time_period,
                false,false
            )
        }
        title == titles[3] -> {
            PrivateFundOptionalContent(
                optionalPrivateFundCustomBean.m_rate,
                "",
                true,false
            )
        }
        title == titles[4] -> {
            PrivateFundOptionalContent(
                optionalPrivateFundCustomBean.m3_rate,
                "",
                true,false
            )
        }
        title == titles[5] -> {
            PrivateFundOptionalContent(
                optionalPrivateFundCustomBean.m6_rate,
                "",
                true,false
            )
        }
        title == titles[6] -> {
            PrivateFundOptionalContent(
                optionalPrivateFundCustomBean.y_rate,
                "",
                true,false
            )
        }
        title == titles[7] -> {
            PrivateFundOptionalContent(
                optionalPrivateFundCustomBean.ty_rate,
                "",
                true,false
            )
        }
        title == titles[8] -> {
            PrivateFundOptionalContent(optionalPrivateFundCustomBean.sharpe, "", true,false)
        }
        title == titles[9] -> {
            // The drawdown cell always carries the fixed "成立以来" label as its second value.
            PrivateFundOptionalContent(
                optionalPrivateFundCustomBean.sin_drawdown,
                "成立以来",
                false,false
            )
        }
        title == titles[10] -> {
            PrivateFundOptionalContent(
                optionalPrivateFundCustomBean.risk_level,
                "",
                false,false
            )
        }
        title == titles[11] -> {
            PrivateFundOptionalContent(optionalPrivateFundCustomBean.fm, "", false,false)
        }
        title == titles[12] -> {
            PrivateFundOptionalContent(
                optionalPrivateFundCustomBean.fund_state_desc,
                "",
                false,false
            )
        }
        // Index 13 shows the manager field, matching rowTitleCodesPri[13]. The else branch then
        // covers "操作" and the trailing empty title.
        title == titles[13] -> {
            PrivateFundOptionalContent(optionalPrivateFundCustomBean.manager, "", false,false)
        }
        else -> {
            // In updateListPri, canPurchase defaults to "1" and buy_btn_desc is always "预约", so a
            // row with no can_purchase shows "预约-1".
            PrivateFundOptionalContent(optionalPrivateFundCustomBean.buy_btn_desc+"-"+optionalPrivateFundCustomBean.canPurchase, "", false, true)
        }
    }

    /**私募收藏*/
    private val leftInfoListPri: ArrayList<PrivateFundOptionalLeftContent> = arrayListOf()//左侧标题栏内容

    /**私募基金*/
    val orderPriPri = arrayListOf<String>()
    /**
     * Refers to orderPriPri itself, so the in-place changes onSort makes are what
     * orderOptionalPrivateFundListPri reads.
     */
    var currentOrderPri = orderPriPri
    val listPri: ArrayList<OptionalPrivateFundModel.OptionalPrivateFundCustomBean> =
        arrayListOf()
    /**
     * Private-fund adapter. addDataPri refills it, and updateListPri re-attaches it to spPri on
     * every call.
     */
    private var sPAdapterPri = PrivateFundPanelAdapter()//私募基金收藏
    /**
     * Private headers, 16 entries, parallel by index to rowTitleCodesPri and matched by
     * fetchNormalContentPri.
     */
    val rowTitlesPri = arrayOf(
        "最新净值",
        "成立以来",
        "成立日期",
        "近1月",
        "近3月",
        "近6月",
        "近1年",
        "今年以来",
        "夏普比率",
        "最大回撤",
        "风险等级",
        "基金经理",
        "基金状态",
        "基金公司",
        "操作",
        ""
    )
    /**
     * Sort codes for the private table. Only the codes handled in
     * orderOptionalPrivateFundListPri's when change the order; others, such as pemet_value, keep
     * source order.
     */
    val rowTitleCodesPri = arrayOf(
        "pemet_value",
        "sin_rate",
        "found_time",
        "m_rate",
        "m3_rate",
        "m6_rate",
        "y_rate",
        "ty_rate",
        "sharpe",
        "sin_drawdown",
        "risk_level",
        "fm",
        "fund_state",
        "manager",
        "",
        ""
    )

    /**
     *@desc 拉去数据后更新UI
     */
    private fun addData(
        list: ArrayList<OptionalFundModel.CustomOptionalFundBean>,
        panelAdapter: ScrollablePanelAdapter
    ) {
        // The left column is rebuilt from the whole collected list, so after a load-more it covers
        // every page, not only the new one.
        leftInfoList.clear()
        for (i in list) {
            // optional comes straight from the display bean, which updateList always sets to true.
            leftInfoList.add(FundRankLeftContent(i.fund_name ?: "--", i.fund_code ?: "--", i.dx_ft ?: "--", true, i.optional))
        }
        panelAdapter.setRoomInfoList(leftInfoList)


        // Header states are recomputed from currentOrder on every call, so the sorted column keeps
        // its status when a new page is added.
        val dateInfoListTemp = ArrayList<FundRankTopTitle>()
        var title: String
        rowTitles.withIndex().forEach {
            title = it.value
            // Indices 0, 12, 13, 14 and 16 are not sortable. A sortable column whose code equals
            // currentOrder[0] takes currentOrder[1] as its status, and every other column gets
            // "0". For example, currentOrder = ["w_rate", "-1"] marks index 2 with "-1". An empty
            // currentOrder matches no column.
            dateInfoListTemp.add(FundRankTopTitle(title, !(it.index == 0 || it.index == 12 || it.index == 13|| it.index == 14|| it.index == 16), rowTitleCodes[it.index], if (rowTitleCodes[it.index] == currentOrder.firstOrNull()) {
                if ((!(it.index == 0 || it.index == 12 || it.index == 13|| it.index == 14|| it.index == 16))) {
                    currentOrder[1]
                } else {
                    "0"
                }
            } else {
                "0"
            }))
        }
        panelAdapter.setDateInfoList(dateInfoListTemp)

        val listTemp = ArrayList<FundRankContent>()
        val allListTemp = ArrayList<ArrayList<FundRankContent>>()
        // One row per fund, in list order, with one cell per header. Row i therefore lines up with
        // leftInfoList[i] and list[i], which the click callbacks rely on.
        list.forEach { customOptionalFundBean ->
            listTemp.clear()
            rowTitles.forEach { title ->
                //区分获取内容
                listTemp.add(fetchNormalContent(title, rowTitles, customOptionalFundBean))
            }
            // listTemp is cleared and reused for every fund, so each row is copied into a new
            // ArrayList. Adding listTemp itself would leave every row holding the last fund's
            // cells.
            allListTemp.add(ArrayList(listTemp))
        }
        // The adapter receives the full grid: rows are funds and columns follow rowTitles.
        panelAdapter.setOrdersList(allListTemp)
    }

    private fun addDataCurrency(
        list: ArrayList<OptionalFundModel.CustomOptionalFundBean>,
        panelAdapter: ScrollablePanelAdapter
    ) {
        // Mirrors addData for the currency table, using its own left column and headers.
        leftInfoListCurrency.clear()
        for (i in list) {
            leftInfoListCurrency.add(FundRankLeftContent(i.fund_name ?: "--", i.fund_code ?: "--", i.dx_ft ?: "--", true, i.optional))
        }
        panelAdapter.setRoomInfoList(leftInfoListCurrency)


        val dateInfoListTemp = ArrayList<FundRankTopTitle>()
        var title: String
        rowTitlesCurrency.withIndex().forEach {
            title = it.value
            // Indices 0, 11, 12, 13 and 15 are not sortable here. The status comes from
            // currentOrder, which switchTab points at orderCurrency while this tab is active.
            dateInfoListTemp.add(FundRankTopTitle(title, !(it.index == 0 || it.index == 11 || it.index == 12|| it.index == 13|| it.index == 15), rowTitleCodesCurrency[it.index], if (rowTitleCodesCurrency[it.index] == currentOrder.firstOrNull()) {
                if ((!(it.index == 0 || it.index == 11 || it.index == 12|| it.index == 13|| it.index == 15))) {
                    currentOrder[1]
                } else {
                    "0"
                }
            } else {
                "0"
            }))
        }
        panelAdapter.setDateInfoList(dateInfoListTemp)

        val listTemp = ArrayList<FundRankContent>()
        val allListTemp = ArrayList<ArrayList<FundRankContent>>()
        list.forEach { customOptionalFundBean ->
            listTemp.clear()
            rowTitlesCurrency.forEach { title ->
                //区分获取内容
                listTemp.add(fetchCurrencyContent(title, rowTitlesCurrency, customOptionalFundBean))
            }
            // Copied for the same reason as in addData, since listTemp is cleared for the next
            // fund.
            allListTemp.add(ArrayList(listTemp))
        }
        panelAdapter.setOrdersList(allListTemp)
    }

    /**
     *@desc 拉去数据后更新UI--私募基金收藏
     */
    private fun addDataPri(
        list: ArrayList<OptionalPrivateFundModel.OptionalPrivateFundCustomBean>,
        privateAdapter: PrivateFundPanelAdapter
    ) {
        // The left column is built from listPri. A missing fund_policy becomes an empty string
        // rather than "--".
        leftInfoListPri.clear()
        for (i in list) {
            leftInfoListPri.add(
                PrivateFundOptionalLeftContent(
                    i.fund_name ?: "--",
                    i.fund_code ?: "--",
                    i.fund_policy ?: "",
                    true,
                    i.optional
                )
            )
        }
        privateAdapter.setLeftInfoList(leftInfoListPri)


        val dateInfoListTemp = ArrayList<PrivateFundOptionalTitle>()
        var title: String
        // Private indices 0, 11, 12, 13 and 14 are not sortable. The status comes from
        // currentOrderPri as in addData, so after onSort the chosen column shows its direction and
        // the rest show "0".
        rowTitlesPri.withIndex().forEach {
            title = it.value
            dateInfoListTemp.add(
                PrivateFundOptionalTitle(
                    title,
                    !(it.index == 0 || it.index == 11 || it.index == 12 || it.index == 13 || it.index == 14),
                    rowTitleCodesPri[it.index],
                    if (rowTitleCodesPri[it.index] == currentOrderPri.firstOrNull()) {
                        if ((!(it.index == 0 || it.index == 11 || it.index == 12 || it.index == 13 || it.index == 14))) {
                            currentOrderPri[1]
                        } else {
                            "0"
                        }
                    } else {
                        "0"
                    }
                )
            )
        }
        privateAdapter.setTopTitleInfoList(dateInfoListTemp)

        val listTemp = ArrayList<PrivateFundOptionalContent>()
        val allListTemp = ArrayList<ArrayList<PrivateFundOptionalContent>>()
        list.forEach { customOptionalFundBean ->
            listTemp.clear()
            rowTitlesPri.forEach { title ->
                //区分获取内容
                listTemp.add(fetchNormalContentPri(title, rowTitlesPri, customOptionalFundBean))
            }
            // Copied because listTemp is cleared before the next fund.
            allListTemp.add(ArrayList(listTemp))
        }
        privateAdapter.setOrdersList(allListTemp)
    }

    /**
     *@desc 组装排序字段向服务器发送请求
     */
    private fun arr2String(data: ArrayList<String>, tag: String): String {
        // Joins data with tag between items. For example, ["w_rate", "-1"] with "," gives
        // "w_rate,-1", and an empty list gives "". A separator is added only once result is
        // non-empty, so a leading empty item adds none.
        var result = ""
        for (i in data) {
            if (result.isNotEmpty()) {
                result = "$result$tag"
            }
            result = "$result$i"
        }
        return result
    }


    private fun handleData(
        list: MutableList<OptionalFundModel.OptionalFundBean>?,
        isCurrency: Boolean,
        isRefresh: Boolean
    ) {
        // Routes by tab. isRefresh then decides whether the existing rows are cleared first.
        if (isCurrency) {
            updateListCurrency(list, isRefresh)
        } else {
            updateList(list, isRefresh)
        }

    }

    /**私募收藏-处理数据列表排序然后更新UI*/
    internal fun handleDataListAndUpdateUiPri() {
        // Runs entirely on the client: the cached source is re-sorted and the table rebuilt
        // without any request.
        val list = orderOptionalPrivateFundListPri()
        updateListPri(list)
    }

    //处理排序
    private fun orderOptionalPrivateFundListPri(): ArrayList<OptionalPrivateFundModel.OptionalPrivateFundBean> {
        val list = ArrayList<OptionalPrivateFundModel.OptionalPrivateFundBean>()
        val source = srcOptionalPrivateFundListPri
        // A null or empty source returns the empty list, which updateListPri turns into the
        // no-data layout.
        if (source == null || source.isEmpty()) {
            return list
        }
        val order = currentOrderPri.firstOrNull() ?: ""
        // A missing second element defaults to "0", so an order list holding only a code keeps
        // source order.
        val orderType = currentOrderPri.getOrNull(1) ?: "0"//0:初始；1：正序；-1：逆序
        list.clear()
        // Raw bean values are compared with their natural ordering, before updateListPri formats
        // them. sortedBy and sortedByDescending return new, stable-sorted lists, so ties keep
        // source order. An unhandled code, or any status other than "1" or "-1", copies the source
        // unchanged.
        when (order) {
            "sin_rate" -> {
                when (orderType) {
                    "1" -> list.addAll(source.sortedBy { it.sin_rate })
                    "-1" -> list.addAll(source.sortedByDescending { it.sin_rate })
                    else -> list.addAll(source)
                }
            }
            "found_time" -> {
                when (orderType) {
                    "1" -> list.addAll(source.sortedBy { it.found_time })
                    "-1" -> list.addAll(source.sortedByDescending { it.found_time })
                    else -> list.addAll(source)
                }
            }
            "m_rate" -> {
                when (orderType) {
                    "1" -> list.addAll(source.sortedBy { it.m_rate })
                    "-1" -> list.addAll(source.sortedByDescending { it.m_rate })
                    else -> list.addAll(source)
                }
            }
            "m3_rate" -> {
                when (orderType) {
                    "1" -> list.addAll(source.sortedBy { it.m3_rate })
                    "-1" -> list.addAll(source.sortedByDescending { it.m3_rate })
                    else -> list.addAll(source)
                }
            }
            "m6_rate" -> {
                when (orderType) {
                    "1" -> list.addAll(source.sortedBy { it.m6_rate })
                    "-1" -> list.addAll(source.sortedByDescending { it.m6_rate })
                    else -> list.addAll(source)
                }
            }
            "y_rate" -> {
                when (orderType) {
                    "1" -> list.addAll(source.sortedBy { it.y_rate })
                    "-1" -> list.addAll(source.sortedByDescending { it.y_rate })
                    else -> list.addAll(source)
                }
            }
            "ty_rate" -> {
                when (orderType) {
                    "1" -> list.addAll(source.sortedBy { it.ty_rate })
                    "-1" -> list.addAll(source.sortedByDescending { it.ty_rate })
                    else -> list.addAll(source)
                }
            }
            "sharpe" -> {
                when (orderType) {
                    "1" -> list.addAll(source.sortedBy { it.sharpe })
                    "-1" -> list.addAll(source.sortedByDescending { it.sharpe })
                    else -> list.addAll(source)
                }
            }
            "sin_drawdown" -> {
                when (orderType) {
                    "1" -> list.addAll(source.sortedBy { it.sin_drawdown })
                    "-1" -> list.addAll(source.sortedByDescending { it.sin_drawdown })
                    else -> list.addAll(source)
                }
            }
            "risk_level" -> {
                when (orderType) {
                    "1" -> list.addAll(source.sortedBy { it.risk_level })
                    "-1" -> list.addAll(source.sortedByDescending { it.risk_level })
                    else -> list.addAll(source)
                }
            }
            else -> list.addAll(source)
        }
        return list
    }

    internal fun updataUIList(
        optionalFundListReturn: OptionalFundModel.OptionalFundListReturn,
        isCurrency: Boolean,
        isRefresh: Boolean
    ) {
        // Entry point for a fund-list response. It passes optionalFundListReturn.data, which may
        // be null, on through handleData.
        handleData(optionalFundListReturn.data, isCurrency, isRefresh)
    }

    /**
     * @desc 股票/偏股混合/指数基金/债券/QDII
     */
    private fun updateList(
        list: MutableList<OptionalFundModel.OptionalFundBean>?,
        isRefresh: Boolean
    ) {
        // A refresh clears the rows and the left column and notifies the panel first, so a refresh
        // that returns nothing still leaves an empty table.
        if (isRefresh) {
            //重置
            this.list.clear()
            leftInfoList.clear()
            //更新适配器
            sp.notifyDataSetChanged()
        }
        // Only a refresh with no rows shows the no-data layout here. An empty load-more page
        // returns below without changing what is shown.
        if (isRefresh && list.isNullOrEmpty()) {
            //1.展示无数据布局
            mView.handleNoDataLayout(true, false)
        }
        if (list.isNullOrEmpty()) {
            //如果外部list数据空
            return
        }
        //将外部数据字段转为本地数据字段css
        var temp: OptionalFundModel.CustomOptionalFundBean
        //存储器
        val newList = ArrayList<OptionalFundModel.CustomOptionalFundBean>()
        // Each raw bean becomes a display bean with "--" for missing text, "1" for a missing
        // is_sel and optional fixed to true.
        for (i in list) {
            temp = OptionalFundModel.CustomOptionalFundBean(
                optional = true,// isOptional//是否自选(1-收藏，0-未收藏)//不可去自动始化，因在本地收藏列表中所以设置为true
                fund_name = i.fund_name ?: "--",
                fund_code = i.fund_code ?: "--",
                dx_ft = i.dx_ft ?: "--",
                nv = i.nv ?: "--",
                nv_date = i.nv_date ?: "--",
                d_rate = i.d_rate ?: "--",
                nv_lj = i.nv_lj ?: "--",
                w_rate = i.w_rate ?: "--",
                m_rate = i.m_rate ?: "--",
                m3_rate = i.m3_rate ?: "--",
                m6_rate = i.m6_rate ?: "--",
                y_rate = i.y_rate ?: "--",
                ty_rate = i.ty_rate ?: "--",
                sin_rate = i.sin_rate ?: "--",
                sharp = i.sharp ?: "--",
                md = i.md ?: "--",
                rl_desc = i.rl_desc ?: "--",
                fm = i.fm ?: "--",
                sel_type_desc = i.sel_type_desc ?: "--",
                fc_abbr = i.fc_abbr ?: "--",
                keep_y = i.keep_y ?: "--",
                is_sel = i.is_sel ?: "1",
                buy_btn_desc = i.buy_btn_desc ?: "--"

            )
            newList.add(temp)
        }
        if (newList.isNotEmpty()) {
            this.list.addAll(newList)
        }
        // Checked after appending, so the no-data layout also clears once any page has rows. The
        // second argument is false for this tab and true for the currency tab.
        if (this.list.isEmpty()) {
            //1.展示无数据布局
            mView.handleNoDataLayout(true, false)
        } else {
            mView.handleNoDataLayout(false, false)
        }
        // The adapter is refilled from the whole collected list and re-attached. A new scroll
        // listener replaces the old one on every call.
        addData(this.list, sPAdapter)
        sp.setPanelAdapter(sPAdapter)
        sp.listener = object : ScrollablePanel.OnScrolledListener {
            override fun onBottom() {
                //滑动到底部
                LogUtils.log("FundByStyleActivity", "onBottom")
                // Reaching the bottom asks for the next page of the active tab.
                // requestOptionalFundList ignores this while a load is running or when hasMore is
                // false.
                requestOptionalFundList(currentOrder,isTabCurrency, false,false)
            }

            override fun onTop(layout: SwipeRefreshLayout?) {
                //滑动到顶部
                LogUtils.log("FundByStyleActivity", "onTop")
                // Reaching the top refreshes the active tab from page 1 without a dialog.
                requestOptionalFundList(currentOrder,isTabCurrency, true,false)
            }
        }
    }

    /**
     * @desc 货币基金
     */
    private fun updateListCurrency(
        list: MutableList<OptionalFundModel.OptionalFundBean>?,
        isRefresh: Boolean
    ) {
        // Same flow as updateList, applied to listCurrency, leftInfoListCurrency and spCurrency.
        if (isRefresh) {
            //重置
            this.listCurrency.clear()
            leftInfoListCurrency.clear()
            //更新适配器
            spCurrency.notifyDataSetChanged()
        }
        if (isRefresh && list.isNullOrEmpty()) {
            //1.展示无数据布局
            mView.handleNoDataLayout(true, true)
        }
        if (list.isNullOrEmpty()) {
            //如果外部list数据空
            return
        }
        //将外部数据字段转为本地数据字段css
        var temp: OptionalFundModel.CustomOptionalFundBean
        //存储器
        val newList = ArrayList<OptionalFundModel.CustomOptionalFundBean>()
        for (i in list) {
            temp = OptionalFundModel.CustomOptionalFundBean(
                optional = true,// isOptional//是否自选(1-收藏，0-未收藏)//不可去自动始化，因在本地收藏列表中所以设置为true
                fund_name = i.fund_name ?: "--",
                fund_code = i.fund_code ?: "--",
                dx_ft = i.dx_ft ?: "--",
                nv = i.nv ?: "--",
                nv_date = i.nv_date ?: "--",
                d_rate = i.d_rate ?: "--",
                nv_lj = i.nv_lj ?: "--",
                w_rate = i.w_rate ?: "--",
                m_rate = i.m_rate ?: "--",
                m3_rate = i.m3_rate ?: "--",
                m6_rate = i.m6_rate ?: "--",
                y_rate = i.y_rate ?: "--",
                ty_rate = i.ty_rate ?: "--",
                sin_rate = i.sin_rate ?: "--",
                sharp = i.sharp ?: "--",
                md = i.md ?: "--",
                rl_desc = i.rl_desc ?: "--",
                fm = i.fm ?: "--",
                sel_type_desc = i.sel_type_desc ?: "--",
                fc_abbr = i.fc_abbr ?: "--",
                keep_y = i.keep_y ?: "--",
                is_sel = i.is_sel ?: "1",
                buy_btn_desc = i.buy_btn_desc ?: "--"

            )
            newList.add(temp)
        }
        if (newList.isNotEmpty()) {
            this.listCurrency.addAll(newList)
        }
        // The second argument true selects the currency tab's no-data layout.
        if (this.listCurrency.isEmpty()) {
            //1.展示无数据布局
            mView.handleNoDataLayout(true, true)
        } else {
            mView.handleNoDataLayout(false, true)
        }
        addDataCurrency(listCurrency, sPAdapterCurrency)
        spCurrency.setPanelAdapter(sPAdapterCurrency)
        spCurrency.listener = object : ScrollablePanel.OnScrolledListener {
            override fun onBottom() {
                //滑动到底部
                LogUtils.log("FundByStyleActivity", "onBottom")
                // Uses isTabCurrency rather than a fixed flag, so the request goes to whichever
                // tab is active when the scroll event fires.
                requestOptionalFundList(currentOrder,isTabCurrency, false,false)
            }

            override fun onTop(layout: SwipeRefreshLayout?) {
                //滑动到顶部
                LogUtils.log("FundByStyleActivity", "onTop")
                requestOptionalFundList(currentOrder,isTabCurrency, true,false)
            }
        }
    }

    /**
     * @desc 私募收藏基金
     */
    private fun updateListPri(list: MutableList<OptionalPrivateFundModel.OptionalPrivateFundBean>?) {
        //重置
        listPri.clear()
        // Private data is always replaced whole. There is no paging, so the rows and left column
        // are cleared on every call.
        leftInfoListPri.clear()
        //更新适配器
        spPri.notifyDataSetChanged()
        // A null or empty list shows the no-data layout and returns before the adapter is
        // refilled.
        if (list.isNullOrEmpty()) {
            //1.展示无数据布局
            mView.handleNoDataLayoutPri(true)
        }
        if (list.isNullOrEmpty()) {
            //如果外部list数据空
            return
        }
        //将外部数据字段转为本地数据字段css
        //存储器
        var temp: OptionalPrivateFundModel.OptionalPrivateFundCustomBean
        val newList = ArrayList<OptionalPrivateFundModel.OptionalPrivateFundCustomBean>()
        for (i in list) {
            // All formatting happens here, once per fund, so fetchNormalContentPri only copies
            // strings into cells.
            temp = OptionalPrivateFundModel.OptionalPrivateFundCustomBean().apply {
                this.optional = true// isOptional//是否自选(1-收藏，0-未收藏)//不可去自动始化，因在本地收藏列表中所以设置为true
                this.canPurchase = i?.can_purchase ?: "1"
                this.fund_name = i?.fund_name ?: "--"
                this.fund_code = i?.fund_code ?: "--"
                this.fund_policy = i?.fund_policy ?: ""
                // The net value is formatted with four decimals through formatToPoint(4).
                this.pemet_value = i?.pemet_value?.formatToPoint(4) ?: "--"
                // A non-empty net_date is parsed with the pattern below through UTCToCST and
                // printed as month-day. An empty or null date becomes "--".
                this.net_date = i?.net_date?.let {
                    if (it.isNotEmpty())
                        DateUtils2.millis2String(
                            it.UTCToCST("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                            SimpleDateFormat("MM-dd")
                        )
                    else "--"
                } ?: "--"
                // Each rate goes through normal, formatToPositive and toPercent; a null anywhere
                // in the chain yields "--".
                this.sin_rate = i?.sin_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                this.found_time = i?.found_time ?: "--"
                this.found_time_period = i?.dif_time ?: "--"
                this.m_rate = i?.m_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                this.m3_rate = i?.m3_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                this.m6_rate = i?.m6_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                this.y_rate = i?.y_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                this.ty_rate = i?.ty_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                this.sharpe = i?.sharpe?.formatToPoint(4) ?: "--"
                // Drawdown skips the formatToPositive step.
                this.sin_drawdown = i?.sin_drawdown?.normal()?.toPercent() ?: "--"
                // The "R" prefix is always added, so a missing risk level shows as "R--".
                this.risk_level = "R" + (i?.risk_level ?: "--")
                this.fm = i?.fm ?: "--"
                this.fund_state = i?.fund_state ?: "--"
                // The four known state constants map to their descriptions. Any other value,
                // including null, gives "--".
                this.fund_state_desc = when (i?.fund_state) {
                    OptionalPrivateFundModel.PRIVATE_FUND_STATE_TYPE_RUNNING -> {
                        OptionalPrivateFundModel.PRIVATE_FUND_STATE_DESC_RUNNING
                    }
                    OptionalPrivateFundModel.PRIVATE_FUND_STATE_TYPE_LIQUIDATED -> {
                        OptionalPrivateFundModel.PRIVATE_FUND_STATE_DESC_LIQUIDATED
                    }
                    OptionalPrivateFundModel.PRIVATE_FUND_STATE_TYPE_EARLY_LIQUIDATION -> {
                        OptionalPrivateFundModel.PRIVATE_FUND_STATE_DESC_EARLY_LIQUIDATION
                    }
                    OptionalPrivateFundModel.PRIVATE_FUND_STATE_TYPE_RAISING -> {
                        OptionalPrivateFundModel.PRIVATE_FUND_STATE_DESC_RAISING
                    }
                    else -> {
                        "--"
                    }
                }
                this.manager = i?.manager ?: "--"
                // Every private row gets the same button text, whatever canPurchase holds.
                this.buy_btn_desc = "预约"

            }
            newList.add(temp)
        }
        if (newList.isNotEmpty()) {
            this.listPri.addAll(newList)
        }
        if (this.listPri.isEmpty()) {
            //2.展示无数据布局
            mView.handleNoDataLayoutPri(true)
        } else {
            mView.handleNoDataLayoutPri(false)
        }
        addDataPri(listPri, sPAdapterPri)
        spPri.setPanelAdapter(sPAdapterPri)
        // The listener comes from updateListPriListener and replaces the previous one on each
        // update.
        spPri.listener = updateListPriListener()
    }


    /**
     * Stores the public panel and installs callbacks on both the public and the currency adapters,
     * so it must be called even if only the currency tab is used.
     */
    fun initSPAdapter(sp: ScrollablePanelWithNoDataRemind) {
        this.sp = sp
        sPAdapter.listener = object : ScrollablePanelAdapter.OnListener {
            override fun onClickOptional(ivOptional: ImageView, i: Int) {
                // The row index i comes from the adapter and indexes list directly. This holds
                // because addData builds rows in list order.
                list[i].let {
                    // Toggles the favourite flag: a current favourite sends "0", and anything else
                    // sends "1".
                    val optional = if (it.optional) {
                        "0"
                    } else {
                        "1"
                    }
                    requestOptionalAddOrDelete(ivOptional, it, it.fund_code, optional, false)
                }
            }

            override fun onClickDetail(i: Int) {
                // Requires mContext to be a TLBaseActivity; otherwise the cast throws
                // ClassCastException.
                list[i].let { ActivityModel(mContext as TLBaseActivity).toPublicDetail(it.fund_code) }
            }

            override fun onClickBuy(i: Int) {
                list[i].let {
                    ActivityModel(mContext as TLBaseActivity).toBuyFund(it.fund_code)
                }
            }

            // Replaces the public sort pair with [code, status] and refreshes from page 1 with a
            // dialog. currentOrder is this same list while the public tab is active.
            override fun onSort(status: String, code: String) {
                order.clear()
                order.add(code)
                order.add(status)
                requestOptionalFundList(currentOrder,isTabCurrency, true,true)
            }

        }
        sPAdapterCurrency.listener = object : ScrollablePanelAdapter.OnListener {
            override fun onClickOptional(ivOptional: ImageView, i: Int) {
                listCurrency[i].let {
                    val optional = if (it.optional) {
                        "0"
                    } else {
                        "1"
                    }
                    requestOptionalAddOrDelete(ivOptional, it, it.fund_code, optional, false)
                }
            }

            override fun onClickDetail(i: Int) {
                listCurrency[i].let { ActivityModel(mContext as TLBaseActivity).toPublicDetail(it.fund_code) }
            }

            override fun onClickBuy(i: Int) {
                listCurrency[i].let {
                    ActivityModel(mContext as TLBaseActivity).toBuyFund(it.fund_code)
                }
            }

            // Writes orderCurrency, which currentOrder refers to after switchTab(1).
            override fun onSort(status: String, code: String) {
                orderCurrency.clear()
                orderCurrency.add(code)
                orderCurrency.add(status)
                requestOptionalFundList(currentOrder,isTabCurrency, true,true)
            }

        }
    }

    /**
     * Only stores the panel. The currency adapter's listener is installed by initSPAdapter.
     */
    fun initSPAdapterCurrency(spCurrency: ScrollablePanelWithNoDataRemind) {
        this.spCurrency = spCurrency
    }

    /**私募收藏-适配器*/
    fun initSPAdapterPri(sp: ScrollablePanelWithNoDataRemind) {
        // Stores the private panel and wires the private adapter. The row index i indexes listPri,
        // which addDataPri lays out in the same order.
        spPri = sp
        sPAdapterPri.setListener(object : PrivateFundPanelAdapter.OnListener {
            override fun onClickOptional(ivOptional: ImageView, i: Int) {
                val optional = if (listPri[i].optional) {
                    "0"
                } else {
                    "1"
                }
                // Private favourites use their own request, with the same "0"/"1" toggle rule.
                requestOptionalPrivateAddOrDelete(listPri[i].fund_code, optional, false)
            }

            override fun onClickDetail(i: Int) {
                listPri[i].let {
                    ActivityModel(mContext as TLBaseActivity).toPrivateDetail(
                        it.fund_name ?: "",
                        it.fund_code ?: ""
                    )
                }
            }

            override fun onClickBuy(i: Int) {
                listPri[i].let {
                    ActivityModel(mContext as TLBaseActivity).toOrderPri(
                        it.fund_name ?: "",
                        it.fund_code ?: ""
                    )
                }
            }

            // Sorting the private table only rewrites orderPriPri and re-sorts the cached source
            // locally, without a network request.
            override fun onSort(status: String, code: String) {
                orderPriPri.clear()
                orderPriPri.add(code)
                orderPriPri.add(status)
                handleDataListAndUpdateUiPri()
            }

        })
    }


    /**
     * Casts mModel to the contract Model and subscribes an observer, passing on the optional flag
     * and the fund code.
     */
    override fun requestOptionalAddOrDelete(
        ivOptional: ImageView,
        bean: OptionalFundModel.CustomOptionalFundBean,
        fundCode: String,
        optional: String,
        showDialog: Boolean
    ) {
        (mModel as PubAndPriOptionalContract.Model).requestOptionalAddOrDelete(fundCode, optional)
            .subscribe(
                requestOptionalAddOrDeleteObserver(
                    showDialog,
                    this,
                    optional,
                    fundCode,
                    mContext
                )
            )
    }


    override fun requestOptionalFundList(
        sort: ArrayList<String>,
        isTabCurrency: Boolean,
        isRefresh: Boolean,
        showDialog: Boolean
    ) {
        // A refresh resets the tab's page to 1 and re-enables load-more without checking the
        // loading flag. A load-more is dropped while a request is pending or when no more pages
        // exist.
        if (isRefresh) {
            if (isTabCurrency) {
                pageCurrency = 1
                currentPage = 1
                hasMoreCurrency = true
            } else {
                page = 1
                currentPage = 1
                hasMore = true
            }
        } else {
            if (isTabCurrency) {
                if (isLoadingCurrency || !hasMoreCurrency) {
                    return
                }
                isLoadingCurrency = true
                ++pageCurrency
                currentPage = pageCurrency
            } else {
                if (isLoading || !hasMore) {
                    return
                }
                isLoading = true
                // For example, with page at 3, a load-more raises it to 4, and page 4 is the one
                // requested.
                ++page
                currentPage = page
            }
        }

        (mModel as PubAndPriOptionalContract.Model).requesOptionalFundList(arr2String(sort, ","), isTabCurrency, currentPage)
            .subscribe(requestOptionalFundListObserver(showDialog, this, isTabCurrency, isRefresh, mContext))
    }

    /**私募收藏*/
    override fun requestOptionalPrivateAddOrDelete(
        fundCode: String,
        optional: String,
        showDialog: Boolean
    ) {
        (mModel as PubAndPriOptionalContract.Model).requestOptionalPrivateAddOrDelete(fundCode, optional)
            .subscribe(
                requestOptionalPrivateAddOrDeleteObserver(
                    showDialog,
                    this,
                    optional,
                    fundCode,
                    mContext
                )
            )
    }

    /**获取私募基金*/
    override fun requestOptionalPrivateFundList(showDialog: Boolean) {
        (mModel as PubAndPriOptionalContract.Model).requestOptionalPrivateFundList()
            .subscribe(requestOptionalPrivateFundListObserver(showDialog, this, mContext))
    }

    /**
     * Only indices 0 and 1 act; any other index leaves all state unchanged. The tab flag and
     * currentOrder change first, and a request runs only when that tab has no rows. Returning to a
     * loaded tab therefore keeps its rows and page count.
     */
    fun switchTab(index: Int) {
        when (index) {
            0 -> {
                //股票 混合 指数 债券 QDII
                isTabCurrency = false
                currentOrder = order
                if (list.isEmpty()) {
                    requestOptionalFundList(currentOrder,isTabCurrency, true,true)
                }
            }
            1 -> {
                //货币基金
                isTabCurrency = true
                currentOrder = orderCurrency
                if (listCurrency.isEmpty()) {
                    requestOptionalFundList(currentOrder,isTabCurrency, true,true)
                }
            }
        }
    }

    /**私募收藏*/
    fun updateStatusPri(it: OptionalPrivateFundModel.PrivateOptionalStatusChange?) {
        // A null change event is ignored.
        it ?: return
        val fundCode = it.fundCode
        val optional = it.optional
        // Matches every left-column entry with the fund code. It updates both that entry and
        // listPri at the same index, so the next favourite click reads the new flag.
        for ((index, value) in leftInfoListPri.withIndex()) {
            if (fundCode == value.fundCode) {
                value.optional = optional
                spPri.notifyDataSetChanged()
                listPri[index].optional = optional
            }
        }
    }

    /**
     * 去找基金回来后
     * 基金收藏发生变化
     * 如果没有数据，重新拉取接口更新收藏
     */
    fun updateStatusForNoData() {
        // Re-fetches page 1 of the active tab without a dialog, and only when that tab has no
        // rows.
        if (isTabCurrency) {
            if (listCurrency.isEmpty()) {
                requestOptionalFundList(currentOrder,isTabCurrency, true,false)
            }
        } else {
            if (list.isEmpty()) {
                requestOptionalFundList(currentOrder,isTabCurrency, true,false)
            }
        }
    }

    /**管理私募-前往找基金*/
    fun updateStatusForNoDataPri() {
        // Reloads private favourites only when the table is empty.
        if (listPri.isEmpty()) {
            requestOptionalPrivateFundList(false)
        }
    }

    /**
     * Same as updateStatusPri, but isCurrency picks which left column, panel and backing list are
     * updated.
     */
    fun updateStatus(it: OptionalFundModel.OptionalStatusChange?) {
        it ?: return
        val fundCode = it.fundCode
        val optional = it.optional
        val currency = it.isCurrency
        if (currency) {
            for ((index, value) in leftInfoListCurrency.withIndex()) {
                if (fundCode == value.fundCode) {
                    value.optional = optional
                    spCurrency.notifyDataSetChanged()
                    listCurrency[index].optional = optional
                }
            }
        } else {
            for ((index, value) in leftInfoList.withIndex()) {
                if (fundCode == value.fundCode) {
                    value.optional = optional
                    sp.notifyDataSetChanged()
                    list[index].optional = optional
                }
            }
        }
    }


}
