/*
 * Handles the reply to a holdings request: its data list updates the presenter and then the view,
 * and its totalmv is sent to the view on its own as a string, while errors go to the view's onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.StatementQueryModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class StatementQueryPresenterRequestStatementPositionInfoClosure(private val showDialog: Boolean, private val presenter: StatementQueryPresenter, context: Context) : TLRxObserver<StatementQueryModel.HoldingsDetailReturn>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(holdingsDetailReturn: StatementQueryModel.HoldingsDetailReturn) {
        val data = holdingsDetailReturn.data
        presenter.updateRvHoldingsDetail(data)
        presenter.mView.returnStatementPositionInfo(data)
        // A null totalmv is shown as the placeholder "--", so the view always receives a non-null
        // string; for example null becomes "--" while "1200.50" passes unchanged.
        val totalmv = holdingsDetailReturn.totalmv ?: "--"
        presenter.mView.returnTotalHolding(totalmv)
    }

    override fun _onCompleted() {
    }
}
