/*
 * Handles the reply to a confirmed-transaction statement request: the returned list updates the
 * presenter's confirmed-transaction list, then the same list reaches the view, and error message
 * and code go to the view's onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.StatementQueryModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class StatementQueryPresenterRequestStatementConfirmedClosure(private val showDialog: Boolean, private val presenter: StatementQueryPresenter, context: Context) : TLRxObserver<MutableList<StatementQueryModel.ConfirmTransactionBean>>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(confirmTransactionBeanList: MutableList<StatementQueryModel.ConfirmTransactionBean>) {
        presenter.updateRvConfirmTransaction(confirmTransactionBeanList)
        presenter.mView.returnStatementConfirmed(confirmTransactionBeanList)
    }

    /**
     * Completion does nothing; all work happens in _onNext, which runs once per emitted list.
     */
    override fun _onCompleted() {
    }
}
