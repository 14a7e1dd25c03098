/*
 * Sends a picked date to the presenter's indicator handler, ignoring the index argument.
 */
package com.pelranor.tianlang.mvvm.view.pub.detail


class FinanceReportActivitySetListenerClosure1x1(val activity: FinanceReportActivity) : Function2<Int, String, Unit> {
    override fun invoke(index: Int, date: String) {
        activity.tlPresenter?.onSelectedIndicator(date)
    }

}
