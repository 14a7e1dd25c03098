/*
 * Sends a picked date to the presenter's profit handler, ignoring the index argument.
 */
package com.pelranor.tianlang.mvvm.view.pub.detail


/**
 * desc   :设置利润表监听
 */
class FinanceReportActivitySetListenerClosure2x1(val activity: FinanceReportActivity) : Function2<Int, String, Unit> {
    override fun invoke(index: Int, date: String) {
        activity.tlPresenter?.onSelectedProfit(date)
    }

}
