package com.pelranor.tianlang.mvvm.vm.pub.detail

import com.pelranor.tianlang.R
import com.pelranor.tianlang.color.findString
import com.pelranor.tianlang.mvvm.model.pub.detail.FinanceIndicatorItemBean
import com.pelranor.tianlang.mvvm.model.pub.detail.FinanceProfitItemBean
import com.pelranor.tianlang.mvvm.model.pub.detail.FinanceReportModel
import com.pelranor.tianlang.mvvm.view.pub.detail.FinanceReportActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter

/**
 * 基金财务报表：主要财务指标、利润分配、资产负债三张表，各自按报告期切换；切到某张表时才请求它
 */
class FinanceReportPresenter(val delegate: Delegate) : BasePresenter<FinanceReportModel>() {

    private var code = ""

    private val indicatorDate = arrayListOf<String>()
    private val profitDate = arrayListOf<String>()
    private val debtDate = arrayListOf<String>()

    override fun fetchModel() = FinanceReportModel()

    fun setCode(code: String) {
        this.code = code
    }

    fun getIndicatorDate(): ArrayList<String> = indicatorDate

    fun getProfitDate(): ArrayList<String> = profitDate

    fun getDebtDate(): ArrayList<String> = debtDate

    override fun http(isSuc: Boolean) {
        if (code.isEmpty()) {
            delegate.onErr(findString(R.string.code_is_invalid))
            return
        }
        requestIndicator(isSuc, "")
    }

    fun onSwitchTab(position: Int) {
        when (position) {
            0 -> if (indicatorDate.isEmpty()) requestIndicator(true, "")
            1 -> if (profitDate.isEmpty()) requestProfit("")
            2 -> if (debtDate.isEmpty()) requestDebt("")
        }
    }

    fun onSelectedIndicator(date: String) = requestIndicator(true, date)

    fun onSelectedProfit(date: String) = requestProfit(date)

    fun onSelectedDebt(date: String) = requestDebt(date)

    private fun requestIndicator(loading: Boolean, date: String) {
        show(loading, FinanceReportActivity::class.java)
        tlModel.requestIndicatorData(code, date) { dates, data, err ->
            handle(data, FinanceReportActivity::class.java)
            if (data == null) {
                delegate.onMsg(err)
                return@requestIndicatorData
            }
            resetDates(indicatorDate, dates)
            delegate.onIndicatorDate(selectedOrFirst(date, indicatorDate))
            delegate.onIndicatorTotalRate(data.total_rate)
            delegate.onIndicatorDurationData(data.duration)
            delegate.onIndicatorLaterData(data.later)
        }.execute()
    }

    private fun requestProfit(date: String) {
        show(true, FinanceReportActivity::class.java)
        tlModel.requestProfitAllotData(code, date) { dates, data, err ->
            handle(data, FinanceReportActivity::class.java)
            if (data == null) {
                delegate.onMsg(err)
                return@requestProfitAllotData
            }
            resetDates(profitDate, dates)
            delegate.onProfitDate(selectedOrFirst(date, profitDate))
            delegate.onProfitIncome(data.income)
            data.total_profit?.let { delegate.onProfitTotalProfit(it) }
            delegate.onProfitExpense(data.expense)
        }.execute()
    }

    private fun requestDebt(date: String) {
        show(true, FinanceReportActivity::class.java)
        tlModel.requestAssetDebt(code, date) { dates, data, err ->
            handle(data, FinanceReportActivity::class.java)
            if (data == null) {
                delegate.onMsg(err)
                return@requestAssetDebt
            }
            resetDates(debtDate, dates)
            delegate.onDebtDate(selectedOrFirst(date, debtDate))
            delegate.onDebtAssetData(data.asset)
            delegate.onDebtDebtData(data.debt)
            delegate.onDebtTotal(data.total)
        }.execute()
    }

    private fun resetDates(target: ArrayList<String>, dates: ArrayList<String>?) {
        if (dates == null) return
        target.clear()
        target.addAll(dates)
    }

    private fun selectedOrFirst(selected: String, dates: ArrayList<String>): String =
        if (selected.isNotEmpty()) selected else dates.firstOrNull() ?: ""

    interface Delegate {
        fun onErr(msg: String)
        fun onMsg(msg: String)
        fun onIndicatorTotalRate(rate: String)
        fun onIndicatorDurationData(data: ArrayList<FinanceIndicatorItemBean>)
        fun onIndicatorLaterData(data: ArrayList<FinanceIndicatorItemBean>)
        fun onProfitIncome(data: ArrayList<FinanceProfitItemBean>)
        fun onProfitTotalProfit(data: FinanceProfitItemBean)
        fun onProfitExpense(data: ArrayList<FinanceProfitItemBean>)
        fun onDebtAssetData(data: ArrayList<FinanceProfitItemBean>)
        fun onDebtDebtData(data: ArrayList<FinanceProfitItemBean>)
        fun onDebtTotal(data: ArrayList<FinanceProfitItemBean>)
        fun onIndicatorDate(date: String)
        fun onProfitDate(date: String)
        fun onDebtDate(date: String)
    }
}
