/*
 * Handles the reply to a dividend statement request: the list first updates the presenter's
 * dividend list, then the same list object goes to the view, while errors are passed to the view's
 * onMsg with their message and code.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.StatementQueryModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class StatementQueryPresenterRequestStatementBonusClosure(private val showDialog: Boolean, private val presenter: StatementQueryPresenter, context: Context) : TLRxObserver<MutableList<StatementQueryModel.CurrentDividendBean>>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        // Each subscription's Disposable joins the presenter's mRxManage.
        presenter.mRxManage.add(d)
    }

    override fun _onNext(currentDividendBeanList: MutableList<StatementQueryModel.CurrentDividendBean>) {
        presenter.updateRvCurrentDividend(currentDividendBeanList)
        presenter.mView.returnStatementBonus(currentDividendBeanList)
    }

    override fun _onCompleted() {
    }
}
