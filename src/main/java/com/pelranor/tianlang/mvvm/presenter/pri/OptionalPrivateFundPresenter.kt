/*
 * Backs a two-pane scrollable table of private funds. The model returns a raw list, which is
 * stored, sorted by the active column rule and turned into display beans with formatted strings.
 * Those beans then feed a panel adapter as left-side fund cells, a title row and per-row content
 * cells. initSPAdapterPri must run first, since it stores the panel and wires the click and sort
 * callbacks that every later update uses. Fetch results and sort clicks both go through
 * handleDataListAndUpdateUiPri, which re-sorts the stored raw list rather than refetching. listPri
 * and leftInfoListPri are rebuilt together in the same order, so a row index from the adapter
 * addresses both.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.widget.ImageView
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pri.OptionalPrivateFundContract
import com.pelranor.tianlang.mvvm.model.pri.OptionalPrivateFundModel
import com.pelranor.tianlang.mvvm.presenter.UTCToCST
import com.pelranor.tianlang.views.fund.scrollable.PrivateFundOptionalContent
import com.pelranor.tianlang.views.fund.scrollable.PrivateFundOptionalLeftContent
import com.pelranor.tianlang.views.fund.scrollable.PrivateFundOptionalTitle
import com.pelranor.tianlang.views.fund.scrollable.PrivateFundPanelAdapter
import com.dalvalio.ui.excel.ScrollablePanelWithNoDataRemind
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat

class OptionalPrivateFundPresenter : OptionalPrivateFundContract.Presenter() {

    /**
     * Set only by initSPAdapterPri; because it is lateinit, any list update or status change
     * before that call throws.
     */
    private lateinit var spPri: ScrollablePanelWithNoDataRemind

    /**
     * Unsorted list from the last successful fetch; null until then. Every re-sort starts from
     * this list, so switching the sort back to status "0" restores the server order.
     */
    private var srcOptionalPrivateFundListPri: List<OptionalPrivateFundModel.OptionalPrivateFundBean>? = null

    /**
     * Left-column cells, one per row of listPri and in the same order; updateStatusPri finds a row
     * here by fund code and reuses that index in listPri.
     */
    private val leftInfoListPri: ArrayList<PrivateFundOptionalLeftContent> = ArrayList()
    /**
     * Active sort as [column code, status], where status "1" sorts ascending, "-1" descending and
     * anything else keeps source order; empty means unsorted. currentOrderPri starts as a
     * reference to this same list, so onSort's in-place changes are seen through it unless it is
     * reassigned.
     */
    val orderPriPri: ArrayList<String> = ArrayList()

    /**
     * 当前排序规则
     */
    var currentOrderPri: ArrayList<String> = orderPriPri

    /**
     * Display beans for the rows now shown; adapter callbacks index into this list with their row
     * index.
     */
    private val listPri: ArrayList<OptionalPrivateFundModel.OptionalPrivateFundCustomBean> = ArrayList()

    /**
     * One adapter instance is reused across refreshes, and its listener is set once in
     * initSPAdapterPri.
     */
    private var sPAdapterPri: PrivateFundPanelAdapter = PrivateFundPanelAdapter()

    //标题栏描述
    val rowTitlesPri = arrayOf("最新净值", "成立以来", "成立日期", "近1月", "近3月", "近6月", "近1年", "今年以来"
            , "夏普比率", "最大回撤", "风险等级", "基金经理", "基金状态", "基金公司", "操作", "")

    //标题排序使用
    val rowTitleCodesPri: Array<String> = arrayOf("pemet_value", "sin_rate", "found_time", "m_rate", "m3_rate", "m6_rate",
            "y_rate", "ty_rate", "sharpe", "sin_drawdown", "risk_level", "fm", "fund_state", "manager", "", "")

    /**
     * 添加数据
     */
    private fun addDataPri(codesList: ArrayList<OptionalPrivateFundModel.OptionalPrivateFundCustomBean>,
                           adapterPrivateFundPanel: PrivateFundPanelAdapter) {
        // Cleared first so a repeated refresh does not append to the previous rows.
        leftInfoListPri.clear()
        for (codes in codesList) {
            //group左侧信息
            val grpInfo = PrivateFundOptionalLeftContent(codes.fund_name
                    ?: "--", codes.fund_code
                    ?: "--", codes.fund_policy
                    ?: "", true, codes.optional)
            leftInfoListPri.add(grpInfo)
        }
        adapterPrivateFundPanel.setLeftInfoList(leftInfoListPri)
        // 设置titleBar 的数据
        val titleBeansAry = ArrayList<PrivateFundOptionalTitle>()
        for (title in rowTitlesPri) {
            // titleBeansAry.size is the index of the current title, so columns 0 and 11 to 14 get
            // no sort control, and the code at the same index in rowTitleCodesPri identifies the
            // column.
            val sortVisible: Boolean = when (titleBeansAry.size) {
                11,12,13,14 -> false
                0 -> false
                else -> {
                    true
                }
            }
            val curCode = rowTitleCodesPri[titleBeansAry.size]
            var status = "0"
            // Only the column named by the active order shows its status; for example, order
            // [m_rate, -1] gives the column at index 3 status "-1" and every other column "0".
            if (sortVisible && currentOrderPri.firstOrNull() == curCode) {
                status = currentOrderPri[1]
            }
            val titleBean = PrivateFundOptionalTitle(title, sortVisible, curCode, status)
            titleBeansAry.add(titleBean)
        }
        adapterPrivateFundPanel.setTopTitleInfoList(titleBeansAry)
        val xContentList = ArrayList<ArrayList<PrivateFundOptionalContent>>()
        /**
         * 将数据格式化
         */
        for (privateFundCustomBean in codesList) {
            val privateFundContent = ArrayList<PrivateFundOptionalContent>()
            // Cells are looked up by title text rather than by index, so each column only gets its
            // own value while the titles stay distinct.
            val rowCodes = rowTitlesPri
            for (j in rowCodes.indices) {
                val normalContent = fetchNormalContentPri(rowCodes[j], rowTitlesPri, privateFundCustomBean)
                privateFundContent.add(normalContent)
            }
            xContentList.add(privateFundContent)
        }
        adapterPrivateFundPanel.setOrdersList(xContentList)
    }

    private fun handleDataListAndUpdateUiPri() {
        // Sort first, then rebuild; both steps read shared state, so this is the single entry
        // point for re-rendering.
        val ordersFund = orderOptionalPrivateFundListPri()
        updateListPri(ordersFund)
    }

    /**
     * 按当前排序规则排列原始列表
     */
    private fun orderOptionalPrivateFundListPri(): ArrayList<OptionalPrivateFundModel.OptionalPrivateFundBean>? {
        val resultNeededBeans = ArrayList<OptionalPrivateFundModel.OptionalPrivateFundBean>()
        // A null or empty source yields an empty list, which updateListPri turns into the no-data
        // layout.
        if (srcOptionalPrivateFundListPri == null || srcOptionalPrivateFundListPri!!.isEmpty()) {
            return resultNeededBeans
        }
        val sortedBy = currentOrderPri.firstOrNull() ?: ""
        // A missing status defaults to "0", which keeps the source order.
        var sortOrd = currentOrderPri.getOrNull(1) ?: "0"

        resultNeededBeans.clear()
        val results: List<OptionalPrivateFundModel.OptionalPrivateFundBean>? = when (sortedBy) {
            "sin_rate" -> {
                when (sortOrd) {
                    "-1" -> srcOptionalPrivateFundListPri?.sortedByDescending { it.sin_rate?.toDoubleOrNull() }
                    "1" -> srcOptionalPrivateFundListPri?.sortedBy { it.sin_rate?.toDoubleOrNull() }
                    else -> srcOptionalPrivateFundListPri
                }
            }
            "found_time" -> {
                // found_time is compared by its own natural ordering, not parsed as a number.
                when (sortOrd) {
                    "-1" -> srcOptionalPrivateFundListPri?.sortedByDescending { it.found_time }
                    "1" -> srcOptionalPrivateFundListPri?.sortedBy { it.found_time }
                    else -> srcOptionalPrivateFundListPri
                }
            }
            "m_rate" -> {
                when (sortOrd) {
                    "-1" -> srcOptionalPrivateFundListPri?.sortedByDescending { it.m_rate?.toDoubleOrNull() }
                    "1" -> srcOptionalPrivateFundListPri?.sortedBy { it.m_rate?.toDoubleOrNull() }
                    else -> srcOptionalPrivateFundListPri
                }
            }
            "m3_rate" -> {
                when (sortOrd) {
                    "-1" -> srcOptionalPrivateFundListPri?.sortedByDescending { it.m3_rate?.toDoubleOrNull() }
                    "1" -> srcOptionalPrivateFundListPri?.sortedBy { it.m3_rate?.toDoubleOrNull() }
                    else -> srcOptionalPrivateFundListPri
                }
            }
            "m6_rate" -> {
                when (sortOrd) {
                    "-1" -> srcOptionalPrivateFundListPri?.sortedByDescending { it.m6_rate?.toDoubleOrNull() }
                    "1" -> srcOptionalPrivateFundListPri?.sortedBy { it.m6_rate?.toDoubleOrNull() }
                    else -> srcOptionalPrivateFundListPri
                }
            }
            "y_rate" -> {
                when (sortOrd) {
                    "-1" -> srcOptionalPrivateFundListPri?.sortedByDescending { it.y_rate?.toDoubleOrNull() }
                    "1" -> srcOptionalPrivateFundListPri?.sortedBy { it.y_rate?.toDoubleOrNull() }
                    else -> srcOptionalPrivateFundListPri
                }
            }
            "ty_rate" -> {
                when (sortOrd) {
                    "-1" -> srcOptionalPrivateFundListPri?.sortedByDescending { it.ty_rate?.toDoubleOrNull() }
                    "1" -> srcOptionalPrivateFundListPri?.sortedBy { it.ty_rate?.toDoubleOrNull() }
                    else -> srcOptionalPrivateFundListPri
                }
            }
            "sharpe" -> {
                when (sortOrd) {
                    "-1" -> srcOptionalPrivateFundListPri?.sortedByDescending { it.sharpe?.toDoubleOrNull() }
                    "1" -> srcOptionalPrivateFundListPri?.sortedBy { it.sharpe?.toDoubleOrNull() }
                    else -> srcOptionalPrivateFundListPri
                }
            }
            "sin_drawdown" -> {
                when (sortOrd) {
                    "-1" -> srcOptionalPrivateFundListPri?.sortedByDescending { it.sin_drawdown?.toDoubleOrNull() }
                    "1" -> srcOptionalPrivateFundListPri?.sortedBy { it.sin_drawdown?.toDoubleOrNull() }
                    else -> srcOptionalPrivateFundListPri

                }
            }
            "risk_level" -> {
                // risk_level is likewise compared as stored, without numeric parsing.
                when (sortOrd) {
                    "-1" -> srcOptionalPrivateFundListPri?.sortedByDescending { it.risk_level }
                    "1" -> srcOptionalPrivateFundListPri?.sortedBy { it.risk_level }
                    else -> srcOptionalPrivateFundListPri
                }
            }
            else -> srcOptionalPrivateFundListPri
        }
        // Results are copied into a new list, so the caller never receives the stored source list
        // itself.
        resultNeededBeans.addAll(results ?: ArrayList())
        return resultNeededBeans
    }

    /**
     * 转换为自定义数据结构并刷新列表
     */
    private fun updateListPri(ordersFundList: List<OptionalPrivateFundModel.OptionalPrivateFundBean>?) {
        // Both row lists are emptied and the panel is notified before the early return, so an
        // empty result clears the old rows instead of leaving them visible.
        listPri.clear()
        leftInfoListPri.clear()
        this.spPri.notifyDataSetChanged()
        //暂无数据的处理
        if (ordersFundList.isNullOrEmpty()) {
            mView.handleNoDataLayout(true)
        }
        if (ordersFundList.isNullOrEmpty()) return

        val listInfos = ArrayList<OptionalPrivateFundModel.OptionalPrivateFundCustomBean>()
        for (orderFund in ordersFundList) {
            val orderPrivateFund = OptionalPrivateFundModel.OptionalPrivateFundCustomBean()
            orderPrivateFund.run {
                // Every row starts as optional; only updateStatusPri flips this flag later.
                optional = true
                // A missing can_purchase defaults to "1"; it later travels with the button text
                // into the last columns.
                canPurchase = orderFund.can_purchase ?: "1"
                fund_name = orderFund.fund_name ?: "--"
                fund_code = orderFund.fund_code ?: "--"
                fund_policy = orderFund.fund_policy ?: ""
                pemet_value = orderFund.pemet_value?.formatToPoint(4) ?: "--"
                // The timestamp is parsed by UTCToCST with the ISO UTC pattern and shown as
                // month-day; a null or empty date gives "--".
                net_date = if (orderFund.net_date.isNullOrEmpty()) {
                    "--"
                } else {
                    DateUtils2.millis2String(UTCToCST(orderFund.net_date ?: "", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), SimpleDateFormat("MM-dd"))
                }
                // Rates pass through normal, formatToPositive and toPercent, and a null at any
                // step gives "--".
                sin_rate = orderFund.sin_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                found_time = orderFund.found_time ?: "--"
                found_time_period = orderFund.dif_time ?: "--"
                m_rate = orderFund.m_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                m3_rate = orderFund.m3_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                m6_rate = orderFund.m6_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                y_rate = orderFund.y_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                ty_rate = orderFund.ty_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                sharpe = orderFund.sharpe?.formatToPoint(4) ?: "--"

                // Drawdown skips formatToPositive, unlike the return columns.
                sin_drawdown = orderFund.sin_drawdown?.normal()?.toPercent() ?: "--"
                // A missing level still gets the prefix, giving "R--".
                risk_level = "R" + (orderFund.risk_level ?: "--")
                fm = orderFund.fm ?: "--"
                fund_state = orderFund.fund_state ?: "--"
                // Unknown or null states show "--" here, while fund_state keeps the raw value.
                fund_state_desc = when (orderFund.fund_state) {
                    OptionalPrivateFundModel.PRIVATE_FUND_STATE_TYPE_RUNNING -> OptionalPrivateFundModel.PRIVATE_FUND_STATE_DESC_RUNNING
                    OptionalPrivateFundModel.PRIVATE_FUND_STATE_TYPE_LIQUIDATED -> OptionalPrivateFundModel.PRIVATE_FUND_STATE_DESC_LIQUIDATED
                    OptionalPrivateFundModel.PRIVATE_FUND_STATE_TYPE_EARLY_LIQUIDATION -> OptionalPrivateFundModel.PRIVATE_FUND_STATE_DESC_EARLY_LIQUIDATION
                    OptionalPrivateFundModel.PRIVATE_FUND_STATE_TYPE_RAISING -> OptionalPrivateFundModel.PRIVATE_FUND_STATE_DESC_RAISING
                    else -> "--"
                }
                manager = orderFund.manager ?: "--"
                buy_btn_desc = "预约"
            }
            listInfos.add(orderPrivateFund)
        }
        if (listInfos.isNotEmpty())
            this.listPri.addAll(listInfos)


        // After the early return above, this branch normally hides the no-data layout; it only
        // shows it again if listPri ends up empty.
        if (this.listPri.isEmpty()) {
            mView.handleNoDataLayout(true)
        } else {
            mView.handleNoDataLayout(false)
        }

        // Adapter data is rebuilt and reattached on each refresh, so the panel picks up new
        // titles, sort status and cells.
        addDataPri(this.listPri, sPAdapterPri)
        spPri.setPanelAdapter(sPAdapterPri)

        spPri.listener = null

    }

    /**
     * Builds one cell for the column whose title equals title, comparing against titles in order
     * so the first equal entry wins. The third flag is set for the return and ratio columns; the
     * fourth is set only in the fallback. Titles 14 and 15 both reach that fallback, which packs
     * button text and canPurchase, for example "预约-1".
     */
    fun fetchNormalContentPri(title: String, titles: Array<String>, optionalPrivateFundCustomBean: OptionalPrivateFundModel.OptionalPrivateFundCustomBean): PrivateFundOptionalContent {
        return when (title) {
            titles[0] -> PrivateFundOptionalContent(optionalPrivateFundCustomBean.pemet_value, optionalPrivateFundCustomBean.net_date, false, false)
            titles[1] -> PrivateFundOptionalContent(optionalPrivateFundCustomBean.sin_rate, "", true, false)
            titles[2] -> PrivateFundOptionalContent(optionalPrivateFundCustomBean.found_time, optionalPrivateFundCustomBean.found_time_period, false, false)
            titles[3] -> PrivateFundOptionalContent(optionalPrivateFundCustomBean.m_rate, "", true, false)
            titles[4] -> PrivateFundOptionalContent(optionalPrivateFundCustomBean.m3_rate, "", true, false)
            titles[5] -> PrivateFundOptionalContent(optionalPrivateFundCustomBean.m6_rate, "", true, false)
            titles[6] -> PrivateFundOptionalContent(optionalPrivateFundCustomBean.y_rate, "", true, false)
            titles[7] -> PrivateFundOptionalContent(optionalPrivateFundCustomBean.ty_rate, "", true, false)
            titles[8] -> PrivateFundOptionalContent(optionalPrivateFundCustomBean.sharpe, "", true, false)
            titles[9] -> PrivateFundOptionalContent(optionalPrivateFundCustomBean.sin_drawdown, "成立以来", true, false)
            titles[10] -> PrivateFundOptionalContent(optionalPrivateFundCustomBean.risk_level, "", false, false)
            titles[11] -> PrivateFundOptionalContent(optionalPrivateFundCustomBean.fm, "", false, false)
            titles[12] -> PrivateFundOptionalContent(optionalPrivateFundCustomBean.fund_state_desc, "", false, false)
            titles[13] -> PrivateFundOptionalContent(optionalPrivateFundCustomBean.manager, "", false, false)
            else -> PrivateFundOptionalContent(optionalPrivateFundCustomBean.buy_btn_desc + "-" + optionalPrivateFundCustomBean.canPurchase, "", false, true)
        }
    }

    /**
     * Must be called before any fetch result arrives, because updateListPri and updateStatusPri
     * both use spPri.
     */
    fun initSPAdapterPri(sp: ScrollablePanelWithNoDataRemind) {
        this.spPri = sp
        sPAdapterPri.setListener(object : PrivateFundPanelAdapter.OnListener {
            override fun onClickOptional(ivOptional: ImageView, rowIndex: Int) {
                val optionalPrivateFundCustomBean = listPri[rowIndex]
                // A row that is currently optional sends "0" to delete it, otherwise "1" to add
                // it, matching the codes documented on requestOptionalPrivateAddOrDelete.
                val optional = if (optionalPrivateFundCustomBean.optional) "0" else "1"
                requestOptionalPrivateAddOrDelete(optionalPrivateFundCustomBean.fund_code, optional, false)
            }

            override fun onClickDetail(rowIndex: Int) {
                val privateFundCustomBean = listPri[rowIndex]
                // mContext must be a TLBaseActivity, or this cast throws a ClassCastException.
                ActivityModel(mContext as TLBaseActivity).toPrivateDetail(privateFundCustomBean.fund_name
                        ?: "", privateFundCustomBean.fund_code ?: "")
            }

            override fun onClickBuy(rowIndex: Int) {
                val privateFundCustomBean = listPri[rowIndex]
                ActivityModel(mContext as TLBaseActivity).toOrderPri(privateFundCustomBean.fund_name
                        ?: "", privateFundCustomBean.fund_code ?: "")
            }

            override fun onSort(status: String, curCode: String) {
                // Replaces the order in place, which currentOrderPri also sees, then re-sorts the
                // stored fetch result without a network call.
                orderPriPri.clear()
                orderPriPri.add(curCode)
                orderPriPri.add(status)
                handleDataListAndUpdateUiPri()
            }
        })
    }

    /**
     * 网络请求
     */

    /**
     * 获取自选基金列表
     */
    override fun requestOptionalPrivateFundList(showDialog: Boolean) {
        (mModel as OptionalPrivateFundContract.Model).requestOptionalPrivateFundList()
                .subscribe(
                        object : Observer<OptionalPrivateFundModel.OptionalPrivateFundReturn> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(t: OptionalPrivateFundModel.OptionalPrivateFundReturn) {
                                // Stores the raw list and re-renders with whatever order is
                                // active, so a refetch keeps the current sort.
                                srcOptionalPrivateFundListPri = t.data
                                handleDataListAndUpdateUiPri()
                            }

                            // On error, the previous list and table stay as they were.
                            override fun onError(e: Throwable) {
                            }

                            override fun onComplete() {
                            }
                        }
                )
    }

    /**
     * 自选/取消自选
     * @param fundCode 产品代码
     * @param optional 操作 0 删除自选 1 添加自选
     */
    override fun requestOptionalPrivateAddOrDelete(fundCode: String, optional: String, showDialog: Boolean) {
        (mModel as OptionalPrivateFundContract.Model).requestOptionalPrivateAddOrDelete(fundCode, optional)
                .subscribe(object : Observer<OptionalPrivateFundModel.OptionalPrivateAddOrDeleteReturn> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: OptionalPrivateFundModel.OptionalPrivateAddOrDeleteReturn) {
                        // On success only the matching row's flag changes; the row stays in the
                        // table even after a delete.
                        updateStatusPri(OptionalPrivateFundModel.PrivateOptionalStatusChange(fundCode, optional == "1"))
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * 刷新暂无数据页面
     */
    fun updateStatusForNoDataPri() {
        // Refetches only when no rows are shown, so the list is not rebuilt over existing rows.
        if (listPri.isEmpty()) {
            requestOptionalPrivateFundList(false)
        }
    }

    /**
     * 直接更新自选状态
     */
    fun updateStatusPri(change: OptionalPrivateFundModel.PrivateOptionalStatusChange?) {
        // A null change is ignored.
        if (change == null) {
            return
        }
        val fundCode = change.fundCode
        val optional = change.optional

        // Every row with this fund code is updated in both leftInfoListPri and listPri at the same
        // index, which holds because both lists are built in the same order.
        for ((index, optCustomBean) in leftInfoListPri.withIndex()) {
            if (fundCode == optCustomBean.fundCode) {
                optCustomBean.optional = optional
                spPri.notifyDataSetChanged()
                listPri[index].optional = optional
            }
        }
    }
}
