/*
 * Handles the reply to a statement date-limit request, storing the bean as the presenter's current
 * date bean and then passing it to the view, while errors reach the view's onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.StatementQueryModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

/**
 * showBottomDialog is not read here except to forward it to the view beside the bean.
 */
class StatementQueryPresenterRequestStatementDateLimitClosure(private val showDialog: Boolean, private val presenter: StatementQueryPresenter, private val showBottomDialog: Boolean, context: Context) : TLRxObserver<StatementQueryModel.StatementDateLimitBean>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(statementDateLimitBean: StatementQueryModel.StatementDateLimitBean) {
        presenter.setCurrentDateBean(statementDateLimitBean)
        presenter.mView.returnStatementDateLimit(statementDateLimitBean, showBottomDialog)
    }

    override fun _onCompleted() {
    }
}
