/*
 * Handles the combined holdings, dividend and confirmed-transaction reply in one pass, doing in
 * turn what the three single-request observers do, then reporting the requested date back to the
 * view. dateStr and dateRange are held only for that final call.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.StatementQueryModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class StatementQueryPresenterRequestStatmentsForZipClosure2(private val showDialog: Boolean,
                                     private val presenter: StatementQueryPresenter,
                                     private val dateStr: String,
                                     private val dateRange: String,
                                     context: Context) : TLRxObserver<StatementQueryModel.StatmentsForZip>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable) {
        presenter.mRxManage.add(d)
    }

    /**
     * Each section updates the presenter before the view, as the single-request observers do, so
     * both paths call the presenter and view in the same order.
     */
    override fun _onNext(statmentsForZip: StatementQueryModel.StatmentsForZip) {
        val data = statmentsForZip.holdingsDetailReturn.data
        presenter.updateRvHoldingsDetail(data)
        presenter.mView.returnStatementPositionInfo(data)
        val totalmv = statmentsForZip.holdingsDetailReturn.totalmv ?: "--"
        presenter.mView.returnTotalHolding(totalmv)
        val currentDividendBeanList = statmentsForZip.currentDividendBeanList
        presenter.updateRvCurrentDividend(currentDividendBeanList)
        presenter.mView.returnStatementBonus(currentDividendBeanList)
        val confirmTransactionBeanList = statmentsForZip.confirmTransactionBeanList
        presenter.updateRvConfirmTransaction(confirmTransactionBeanList)
        presenter.mView.returnStatementConfirmed(confirmTransactionBeanList)
        // Sent last, after all three sections are applied, with the dateStr and dateRange given at
        // construction.
        presenter.mView.returnStatmentsSucForDate(dateStr, dateRange)
    }

    override fun _onCompleted() {
    }
}
