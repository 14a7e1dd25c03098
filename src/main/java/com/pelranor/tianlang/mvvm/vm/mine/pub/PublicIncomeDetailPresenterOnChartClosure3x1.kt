/*
 * Serves as a chart callback for PublicIncomeDetailPresenter, with the same logic as the 1x1
 * variant. It skips empty lists and an empty message, then reports success to handle2 when msg is
 * empty.
 */
package com.pelranor.tianlang.mvvm.vm.mine.pub

import com.pelranor.tianlang.mvvm.view.mine.pub.PublicIncomeDetailActivity

// Forwards the buy/sale chart points and any message to the presenter's delegate.
class PublicIncomeDetailPresenterOnChartClosure3x1(private val presenter: PublicIncomeDetailPresenter) : (ArrayList<String>, ArrayList<String>, String) -> Unit {

    override fun invoke(buy: ArrayList<String>, sale: ArrayList<String>, msg: String) {
        if (buy.isNotEmpty()) {
            presenter.delegate.onChartBuyPoints(buy)
        }
        if (sale.isNotEmpty()) {
            presenter.delegate.onChartSalePoints(sale)
        }
        if (msg.isNotEmpty()) {
            presenter.delegate.onMsg(msg)
        }

        // This runs unconditionally, so handle2 is reached whatever the delegate received.
        presenter.handle2(msg.isEmpty(), PublicIncomeDetailActivity::class.java)
    }
}
