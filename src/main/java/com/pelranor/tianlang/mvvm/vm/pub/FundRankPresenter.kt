/*
 * Drives a fund ranking screen with type switching, paging, column sorting and a side filter
 * panel. http first loads the fund types, picks the first type if none was set, then requests page
 * 1. Type switches, sorts, refreshes and filter changes all go through requestFirstPage, which
 * resets page to 1 and sends the current filter lists, order and dx_ft. onLoad asks for the next
 * page after that. Whether dx_ft counts as a currency type decides which column titles and codes
 * the view gets.
 */
package com.pelranor.tianlang.mvvm.vm.pub

import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalvalio.ui.extension.isCurrency
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.initDataFai
import com.pelranor.tianlang.mvvm.model.pub.FundRankBean
import com.pelranor.tianlang.mvvm.model.pub.FundRankModel
import com.pelranor.tianlang.mvvm.view.pub.FundRankActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter
import com.pelranor.tianlang.views.jdialog.float_layout.FloatDialogWithRight
import com.pelranor.tianlang.views.jdialog.float_layout.FundCheckContent

/**
 * describe: 基金排行
 */
val rowTitles = arrayOf("最新净值","日涨跌","近1周","近1月","近3月","近6月",
    "近1年","今年以来","成立以来","夏普比率","最大回撤","风险等级",
    "基金经理","基金状态","基金公司","示例保有(万元)","操作","")

/**
 * The currency column set has 17 entries against 18 in rowTitles, because it has no 最大回撤 column.
 */
val rowTitlesCurrency = arrayOf("万份收益","七日年化","近1周","近1月","近3月",
    "近6月","近1年","今年以来","成立以来","夏普比率","风险等级","基金经理","基金状态","基金公司","示例保有(万元)","操作","")

/**
 * Codes line up with rowTitles by index, for example index 1 pairs 日涨跌 with d_rate. The last two
 * columns have an empty code.
 */
val rowTitleCodes = arrayOf("nv","d_rate","w_rate","m_rate","m3_rate",
    "m6_rate","y_rate","ty_rate","sin_rate","sharp","md","rl","fm","sel_type","fc","keep_y", "", "")

/**
 * Index-aligned with rowTitlesCurrency, for example index 1 pairs 七日年化 with nv_lj.
 */
val rowTitleCodesCurrency = arrayOf("nv","nv_lj","w_rate","m_rate","m3_rate","m6_rate",
    "y_rate","ty_rate","sin_rate","sharp","rl","fm","sel_type","fc","keep_y", "", "")

class FundRankPresenter(val delegate: Delegate) : BasePresenter<FundRankModel>() {

    override fun fetchModel() = FundRankModel()

    private var page = 1
    private var type: String? = null
    private var dx_ft = ""
    // Holds either nothing (no sort) or exactly [code, status]. It is replaced rather than changed
    // in place, so a list taken earlier from getOrder does not follow later sorts.
    private var order = ArrayList<String>()

    // 筛选条件
    private val fc_c = ArrayList<String>()
    // These lists, together with fc_c, hold the selected filter codes as strings. The panel's 确定
    // button clears and refills them, and every list request sends them.
    private val rl = ArrayList<String>()
    private val sel_type = ArrayList<String>()
    private val fm_c = ArrayList<String>()

    fun setType(type: String) {
        this.type = type
    }

    fun getType(): String? = type

    fun setDx_ft(dx_ft: String) {
        this.dx_ft = dx_ft
    }

    fun getOrder(): ArrayList<String> = order

    // dx_ft stays empty until it is set by setDx_ft, by http or by a type switch.
    fun currentIsCurrency(): Boolean = dx_ft.isCurrency()

    fun fetchTitles(): Array<String> = if (currentIsCurrency()) rowTitlesCurrency else rowTitles

    fun fetchCodes(): Array<String> = if (currentIsCurrency()) rowTitleCodesCurrency else rowTitleCodes

    override fun http(isSuc: Boolean) {
        show(isSuc, FundRankActivity::class.java)
        tlModel.requestFundTypes { types, err ->
            if (types == null) {
                // On a failed type request nothing else is loaded. The error text falls back to
                // initDataFai when err is null.
                handle(null, FundRankActivity::class.java)
                delegate.onErr(err ?: initDataFai)
            } else {
                // Keeps a type set earlier through setDx_ft. It falls back to an empty string when
                // the type array is empty.
                if (dx_ft.isEmpty()) dx_ft = types.firstOrNull() ?: ""
                delegate.onTypes(types)
                requestFirstPage { delegate.onList(it) }
            }
        }.execute()
    }

    /**
     * 切换基金类型：换了类型，排序不再适用
     */
    fun onSwitchType(type: String) {
        // Selecting the current type again returns at once and sends no request.
        if (type == dx_ft) return
        dx_ft = type
        order = ArrayList()
        show(true, FundRankActivity::class.java)
        requestFirstPage { delegate.onSwitchType(it) }
    }

    /**
     * 排序：status "1"/"-1" 按 code 升降序，"0" 取消排序
     */
    fun onSort(code: String, status: String) {
        // For example, onSort("w_rate", "-1") sends ["w_rate", "-1"], and any code with status "0"
        // sends no ordering.
        order = if (status == "0") ArrayList() else arrayListOf(code, status)
        show(true, FundRankActivity::class.java)
        requestFirstPage { delegate.onSwitchType(it) }
    }

    fun onRefresh(layout: SwipeRefreshLayout?) {
        // The callback runs only when the list is non-null, so the refresh indicator is cleared
        // only on success.
        requestFirstPage {
            layout?.isRefreshing = false
            delegate.onSwitchType(it)
        }
    }

    fun onLoad() {
        // The page count moves forward before the request. If the request fails it moves back, so
        // the next load asks for the same page again: page 3 failing returns the count to 2. The
        // delegate still gets an empty list.
        page++
        tlModel.requestList(page, fc_c, rl, sel_type, fm_c, order, dx_ft) {
            if (it == null) page--
            delegate.onLoad(it ?: ArrayList())
        }.execute()
    }

    // Every reload starts at page 1 and uses the current filters, order and type. handle sees the
    // raw result, including null, before the branch.
    private fun requestFirstPage(cb: (ArrayList<FundRankBean>) -> Unit) {
        page = 1
        tlModel.requestList(page, fc_c, rl, sel_type, fm_c, order, dx_ft) {
            handle(it, FundRankActivity::class.java)
            if (it == null) {
                delegate.onErr(initDataFai)
            } else {
                cb(it)
            }
        }.execute()
    }

    /**
     * 显示右侧筛选面板：基金公司、风险等级、基金状态、基金经理，确定后按所选条件重新请求
     */
    fun showFloat(float: FloatDialogWithRight) {
        // The dialog opens before the screen data arrives, and is dismissed if that request
        // returns an error.
        float.show()
        tlModel.requestScreen { fm, fc, lr, selType, err ->
            if (err != null) {
                float.dismiss()
                delegate.onErr(err)
                return@requestScreen
            }
            val content = float.view.findViewById<LinearLayout>(R.id.llFloatContent)
            content.removeAllViews()
            // Each Triple holds a group title, its check items pre-ticked from the current
            // selection, and the presenter list that 确定 writes back to. Risk level and status
            // codes are converted with toString so they can be compared with the stored strings.
            val groups = arrayListOf(
                Triple("基金公司", fc.map { FundCheckContent(it.fc_c_desc, it.fc_c, fc_c.contains(it.fc_c)) }, fc_c),
                Triple("风险等级", lr.map { FundCheckContent(it.rl_desc, it.rl.toString(), rl.contains(it.rl.toString())) }, rl),
                Triple("基金状态", selType.map { FundCheckContent(it.sel_type_desc, it.sel_type.toString(), sel_type.contains(it.sel_type.toString())) }, sel_type),
                Triple("基金经理", fm.map { FundCheckContent(it.fm_c_desc, it.fm_c, fm_c.contains(it.fm_c)) }, fm_c))
            val boxes = ArrayList<Pair<CheckBox, FundCheckContent>>()
            groups.forEach { (title, items, _) ->
                content.addView(TextView(float.view.context).apply { text = title })
                items.forEach { item ->
                    val box = CheckBox(float.view.context).apply {
                        text = item.name
                        isChecked = item.isChecked
                        isEnabled = item.isValid
                        // Ticking a box only changes the item. The presenter's filter lists stay
                        // the same until 确定 is pressed.
                        setOnCheckedChangeListener { _, checked -> item.isChecked = checked }
                    }
                    boxes.add(box to item)
                    content.addView(box)
                }
            }
            content.addView(Button(float.view.context).apply {
                text = "重置"
                // Unchecking each box also clears its item through the listener above. No request
                // is sent.
                setOnClickListener { boxes.forEach { it.first.isChecked = false } }
            })
            content.addView(Button(float.view.context).apply {
                text = "确定"
                setOnClickListener {
                    groups.forEach { (_, items, selected) ->
                        selected.clear()
                        selected.addAll(items.filter { it.isChecked }.map { it.code })
                    }
                    float.dismiss()
                    // The delegate gets true when at least one group has a selection.
                    delegate.onFilter(groups.any { it.third.isNotEmpty() })
                    show(true, FundRankActivity::class.java)
                    requestFirstPage { delegate.onSwitchType(it) }
                }
            })
        }.execute()
    }

    // onList is used only after http's first load. onSwitchType gets every later first-page reload
    // (type switch, sort, refresh, filter), and onLoad gets appended pages.
    interface Delegate {
        fun onList(data: ArrayList<FundRankBean>)
        fun onLoad(data: ArrayList<FundRankBean>)
        fun onFilter(z: Boolean)
        fun onErr(err: String)
        fun onTypes(types: Array<String>)
        fun onSwitchType(data: ArrayList<FundRankBean>)
    }
}
