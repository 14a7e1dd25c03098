/*
 * Receives the holding shares detail response as a TLRxObserver and routes each callback into the
 * PriSalePresenter it was given, so it relies on that presenter's mView and mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateHoldingSharesDetailModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Passes the private holding shares detail result of the presenter's request on to its view.
 */
class PriSalePresenterRequestPriHoldingSharesDetailClosure(private val showDialog: Boolean, private val presenter: PriSalePresenter, context: Context):
        TLRxObserver<PrivateHoldingSharesDetailModel.PriHoldingSharesDetailReturn>(context,showDialog){
    /**
     * Failures reach the view through onErr, whereas the private order closure sends them to
     * onMsg.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    /**
     * Each emitted detail value is passed unchanged to the view's returnPriHoldingSharesDetail.
     */
    override fun _onNext(priHoldingSharesDetailReturn: PrivateHoldingSharesDetailModel.PriHoldingSharesDetailReturn) {
        presenter.mView.returnPriHoldingSharesDetail(priHoldingSharesDetailReturn)
    }

    override fun _onCompleted() {
    }

}
