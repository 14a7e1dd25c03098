/*
 * Receives the list of fund type names and passes it to the view's returnTypes. Errors go to
 * onMsg, and the adapter and paging state are not touched.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.contract.pub.InvestmentFundListContract
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber

import io.reactivex.disposables.Disposable

class InvestmentFundListPresenterRequesAllFundTypeListClosure(private val showDialog: Boolean, private val presenter: InvestmentFundListPresenter, context: Context) : LoginAwareSubscriber<List<String>>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    /**
     * The cast throws ClassCastException if mView is not an InvestmentFundListContract.View.
     */
    override fun _onNext(typeList: List<String>) {
        (presenter.mView as InvestmentFundListContract.View).returnTypes(typeList)
    }

    override fun _onCompleted() {
    }
}
