/*
 * Shows a fund's financial report as three tab panels: main indicators, profit distribution and
 * balance sheet. initDatas hands the "code" intent extra to the presenter and doHttp asks it to
 * load; the presenter answers through the Delegate built in fetchPresenter. Those callbacks fill
 * the two indicator list adapters or build nested rows with addProfitIncomeItem, and they reveal
 * each section's container once it has data. Selecting a tab hides all three panels, shows the
 * chosen one and reports the position to the presenter. Tapping a date label opens a picker over
 * the presenter's date list for that panel.
 */
package com.pelranor.tianlang.mvvm.view.pub.detail

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.model.pub.detail.FinanceIndicatorItemBean
import com.pelranor.tianlang.mvvm.model.pub.detail.FinanceProfitItemBean
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.view.notify
import com.pelranor.tianlang.mvvm.vm.pub.detail.FinanceReportPresenter
import com.pelranor.tianlang.views.jdialog.SinglePickerDialog
import com.flyco.tablayout.CommonTabLayout
import com.dalvalio.ui.extension.isValid
import com.dalvalio.ui.tlview.TLLinearLayout
import com.dalvalio.ui.tlview.TLListView
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.tlview.TLView

class FinanceReportActivity : TLBaseActivityP<FinanceReportPresenter>() {

    /**
     * Backing list owned by adapterIndicatorDuration; onIndicatorDurationData passes both to
     * notify, then checks this list to decide whether the section is shown.
     */
    private val srcDataIndicatorDuration = arrayListOf<FinanceIndicatorItemBean>()
    /**
     * Built with the application context while the object is constructed, so adapter and list
     * exist before initViews attaches the adapter to its ListView.
     */
    private val adapterIndicatorDuration =
            AdapterFinanceIndicator(MainApplication.getInstance(), srcDataIndicatorDuration, R.layout.finance_indicator_item)

    private val srcDataIndicatorLater = arrayListOf<FinanceIndicatorItemBean>()
    private val adapterIndicatorLater =
            AdapterFinanceIndicator(MainApplication.getInstance(), srcDataIndicatorLater, R.layout.finance_indicator_item)

    override fun getContentRes(): Int {
        return R.layout.activity_finance_report
    }

    override fun initViews() {
        // Safe call: the title is set only when the base class supplies a title view.
        fetchTlTitle?.text = "基金财务报表"

        // Array order fixes the tab positions that onTabSelect maps to panels: 0 indicators, 1
        // profit, 2 debt. Reordering these titles needs the same change in the when below.
        val mTabTxts = arrayOf("主要财务指标", "利润分配", "资产负债")
        val mTabEntities = arrayListOf<com.flyco.tablayout.listener.CustomTabEntity>()
        for (i in mTabTxts.indices) {
            // Both states use the launcher icon, so the icon gives no selection cue.
            mTabEntities.add(TabEntity(title = mTabTxts[i], selectedIcon = R.mipmap.ic_launcher, unselectedIcon = R.mipmap.ic_launcher))
        }
        findViewById<CommonTabLayout>(R.id.ctl).setTabData(mTabEntities)
        findViewById<CommonTabLayout>(R.id.ctl).setOnTabSelectListener(object : com.flyco.tablayout.listener.OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // All three panels are hidden first, so after a valid position exactly one is
                // visible; a position outside 0..2 would leave none shown.
                findViewById<TLLinearLayout>(R.id.profitLayout).visibility = View.GONE
                findViewById<TLLinearLayout>(R.id.indicatorLayout).visibility = View.GONE
                findViewById<TLLinearLayout>(R.id.debtLayout).visibility = View.GONE
                when (position) {
                    0 -> findViewById<TLLinearLayout>(R.id.indicatorLayout).visibility = View.VISIBLE
                    1 -> findViewById<TLLinearLayout>(R.id.profitLayout).visibility = View.VISIBLE
                    2 -> findViewById<TLLinearLayout>(R.id.debtLayout).visibility = View.VISIBLE
                }

                // The presenter is told only after the visibility switch, and nothing happens here
                // if the presenter is null.
                tlPresenter?.onSwitchTab(position)
            }

            // Reselecting the current tab does nothing, so it neither reloads nor notifies the
            // presenter.
            override fun onTabReselect(position: Int) {

            }
        })
        // Sets the initial state to match tab 0 directly; onTabSelect is not fired here, so the
        // presenter gets no onSwitchTab(0) call from this method.
        findViewById<TLLinearLayout>(R.id.profitLayout).visibility = View.GONE
        findViewById<TLLinearLayout>(R.id.debtLayout).visibility = View.GONE
        findViewById<TLLinearLayout>(R.id.indicatorLayout).visibility = View.VISIBLE

        findViewById<TLListView>(R.id.listViewIndicatorDuration).adapter = adapterIndicatorDuration
        findViewById<TLListView>(R.id.listViewIndicatorLater).adapter = adapterIndicatorLater
    }

    override fun setListener() {
        findViewById<TLTextView>(R.id.tvIndicatorDate).setOnClickListener {
            // The !! throws if the presenter is missing when the label is tapped. An empty date
            // list means no dialog opens.
            val dateList = tlPresenter!!.getIndicatorDate()
            if (dateList.isNotEmpty()) {
                val dialog = SinglePickerDialog(
                        this@FinanceReportActivity, dateList, FinanceReportActivitySetListenerClosure1x1(
                        this@FinanceReportActivity
                ))
                dialog.show()
            }
        }

        findViewById<TLTextView>(R.id.tvProfitDate).setOnClickListener {
            val dateList = tlPresenter!!.getProfitDate()
            if (dateList.isNotEmpty()) {
                val dialog = SinglePickerDialog(
                        this@FinanceReportActivity, dateList, FinanceReportActivitySetListenerClosure2x1(
                        this@FinanceReportActivity
                ))
                dialog.show()
            }
        }

        findViewById<TLTextView>(R.id.tvDebtDate).setOnClickListener {
            val dateList = tlPresenter!!.getDebtDate()
            if (dateList.isNotEmpty()) {
                val dialog = SinglePickerDialog(
                        this@FinanceReportActivity, dateList, FinanceReportActivitySetListenerClosure3x1(
                        this@FinanceReportActivity
                ))
                dialog.show()
            }
        }
    }

    override fun fetchPresenter(): FinanceReportPresenter {
        // The presenter drives the screen only through these callbacks; each one looks its views
        // up by id on every call.
        return FinanceReportPresenter(object : FinanceReportPresenter.Delegate {
            // Errors and plain messages use the same non-cancelable dialog; only onErr's closure
            // receives the activity.
            override fun onErr(msg: String) {
                DialogManager.instance.showDialogCommon(
                        this@FinanceReportActivity,
                        "温馨提示",
                        msg,
                        false,
                        false,
                        FinanceReportActivityFetchPresenterOnErrClosure1x1(this@FinanceReportActivity),
                        "确定"
                )
            }

            override fun onMsg(msg: String) {
                DialogManager.instance.showDialogCommon(
                        this@FinanceReportActivity,
                        "温馨提示",
                        msg,
                        false,
                        false,
                        FinanceReportActivityFetchPresenterOnMsgClosure1x1(),
                        "确定"
                )
            }

            override fun onIndicatorTotalRate(rate: String) {
                // The row is only ever made visible, never hidden here. The text is written even
                // for an invalid rate, so a later invalid value overwrites the old text while the
                // row stays shown.
                if (rate.isValid()) {
                    findViewById<TLLinearLayout>(R.id.layoutIndicatorTotalRate).visibility = View.VISIBLE
                }
                findViewById<TLTextView>(R.id.tvIndicatorTotalRate).text = rate
            }

            override fun onIndicatorDurationData(data: ArrayList<FinanceIndicatorItemBean>) {
                // The section appears once the refreshed list is non-empty; a later empty result
                // does not hide it again.
                notify(adapterIndicatorDuration, srcDataIndicatorDuration, data)
                if (srcDataIndicatorDuration.isNotEmpty()) {
                    findViewById<TLLinearLayout>(R.id.layoutIndicatorDuration).visibility = View.VISIBLE
                }
            }

            override fun onIndicatorLaterData(data: ArrayList<FinanceIndicatorItemBean>) {
                notify(adapterIndicatorLater, srcDataIndicatorLater, data)
                if (srcDataIndicatorLater.isNotEmpty()) {
                    findViewById<TLLinearLayout>(R.id.layoutIndicatorLater).visibility = View.VISIBLE
                }
            }

            override fun onProfitIncome(data: ArrayList<FinanceProfitItemBean>) {
                // Old rows are cleared before rebuilding, so repeated callbacks, such as after a
                // new date is chosen, replace rows instead of stacking duplicates.
                findViewById<TLLinearLayout>(R.id.financeProfitIncomeLayout).removeAllViews()
                for (item in data) {
                    addProfitIncomeItem(findViewById<TLLinearLayout>(R.id.financeProfitIncomeLayout), item)
                }
                if (data.isNotEmpty()) {
                    findViewById<TLLinearLayout>(R.id.layoutFinanceProfitIncomeLayout).visibility = View.VISIBLE
                }
            }

            // Unlike the list callbacks, this always shows its section because it receives exactly
            // one item.
            override fun onProfitTotalProfit(data: FinanceProfitItemBean) {
                findViewById<TLLinearLayout>(R.id.financeProfitTotalIncomeLayout).removeAllViews()
                addProfitIncomeItem(findViewById<TLLinearLayout>(R.id.financeProfitTotalIncomeLayout), data)
                findViewById<TLLinearLayout>(R.id.layoutFinanceProfitTotalIncomeLayout).visibility = View.VISIBLE
            }

            override fun onProfitExpense(data: ArrayList<FinanceProfitItemBean>) {
                findViewById<TLLinearLayout>(R.id.financeProfitExpenseLayout).removeAllViews()
                for (item in data) {
                    addProfitIncomeItem(findViewById<TLLinearLayout>(R.id.financeProfitExpenseLayout), item)
                }
                if (data.isNotEmpty()) {
                    findViewById<TLLinearLayout>(R.id.layoutFinanceProfitExpenseLayout).visibility = View.VISIBLE
                }
            }

            override fun onDebtAssetData(data: ArrayList<FinanceProfitItemBean>) {
                findViewById<TLLinearLayout>(R.id.financeAssetLayout).removeAllViews()
                for (item in data) {
                    addProfitIncomeItem(findViewById<TLLinearLayout>(R.id.financeAssetLayout), item)
                }
                if (data.isNotEmpty()) {
                    findViewById<TLLinearLayout>(R.id.layoutFinanceAssetLayout).visibility = View.VISIBLE
                }
            }

            override fun onDebtDebtData(data: ArrayList<FinanceProfitItemBean>) {
                findViewById<TLLinearLayout>(R.id.financeDebtLayout).removeAllViews()
                for (item in data) {
                    addProfitIncomeItem(findViewById<TLLinearLayout>(R.id.financeDebtLayout), item)
                }
                if (data.isNotEmpty()) {
                    findViewById<TLLinearLayout>(R.id.layoutFinanceDebtLayout).visibility = View.VISIBLE
                }
            }

            // Same clear, rebuild and reveal pattern as the other list sections, targeting the
            // debt total container.
            override fun onDebtTotal(data: ArrayList<FinanceProfitItemBean>) {
                findViewById<TLLinearLayout>(R.id.financeDebtTotalLayout).removeAllViews()
                for (item in data) {
                    addProfitIncomeItem(findViewById<TLLinearLayout>(R.id.financeDebtTotalLayout), item)
                }
                if (data.isNotEmpty()) {
                    findViewById<TLLinearLayout>(R.id.layoutFinanceDebtTotalLayout).visibility = View.VISIBLE
                }
            }

            // The date callbacks only set label text; the labels' click handlers read their
            // choices from the presenter, not from this text.
            override fun onIndicatorDate(date: String) {
                findViewById<TLTextView>(R.id.tvIndicatorDate).text = date
            }

            override fun onProfitDate(date: String) {
                findViewById<TLTextView>(R.id.tvProfitDate).text = date
            }

            override fun onDebtDate(date: String) {
                findViewById<TLTextView>(R.id.tvDebtDate).text = date
            }
        })
    }

    /**
     * Builds one row and adds it to layout, recursing for nested items. If data.list is non-empty,
     * each child becomes a row inside this row's listView, and the child container starts
     * collapsed and is toggled by tapping the left text. The recursion goes as deep as the data's
     * own nesting.
     */
    private fun addProfitIncomeItem(layout: ViewGroup, data: FinanceProfitItemBean, showLine: Boolean = true) {
        // With a null root, the layout_* attributes on the inflated root are dropped, so addView
        // later gives the row the parent's default layout params.
        val view = LayoutInflater.from(applicationContext).inflate(R.layout.finance_profit_income_for_list, null)
        val tvLeft = view.findViewById<TLTextView>(R.id.tvLeft)
        tvLeft.text = data.left

        if (data.list.isNotEmpty()) {
            // A down arrow marks the row as expandable while it is collapsed.
            tvLeft.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.mipmap.fund_rank_more_down, 0
            )

            val listViewLayout = view.findViewById<TLLinearLayout>(R.id.listViewLayout)
            for (index in data.list.indices) {
                val item = data.list[index]
                // The first child hides its divider and the rest show it. For three children the
                // showLine values are false, true, true.
                addProfitIncomeItem(view.findViewById<TLLinearLayout>(R.id.listView), item, index != 0)
            }
            // Collapsed only after the children are added, so the container starts hidden but
            // already holds its rows.
            listViewLayout.visibility = View.GONE
            tvLeft.setOnClickListener {
                // Flips between GONE and VISIBLE; isHide is read after the flip, so it describes
                // the new state.
                listViewLayout.visibility = if (listViewLayout.visibility == View.GONE) View.VISIBLE else View.GONE
                val isHide = listViewLayout.visibility == View.GONE
                // The arrow icon changes only on API 17 and above; on older versions the panel
                // still toggles but the down arrow stays.
                if (Build.VERSION.SDK_INT >= 17) {
                    tvLeft.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, if (isHide) R.mipmap.fund_rank_more_down else R.mipmap.fund_rank_more_up, 0
                    )
                }
            }
        }
        view.findViewById<TLTextView>(R.id.tvRight).text = data.right
        // INVISIBLE rather than GONE keeps the divider's space, so rows with and without a line
        // have the same height.
        view.findViewById<TLView>(R.id.line).visibility = if (!showLine) View.INVISIBLE else View.VISIBLE

        layout.addView(view)
    }

    override fun initDatas() {
        // A missing extra, or a null intent, sends an empty string to setCode.
        tlPresenter?.setCode(intent?.getStringExtra("code") ?: "")
    }

    override fun doHttp() {
        // Loading is started through the presenter; results come back via the Delegate callbacks
        // above.
        tlPresenter?.http(true)
    }

}
