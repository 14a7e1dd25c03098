/*
 * Observes the private order request as a TLRxObserver and forwards each callback into the
 * PriSalePresenter it was given, with showDialog handed straight to the superclass.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Passes the result of the presenter's private order request on to its view.
 */
class PriSalePresenterRequestPrivateDoOrderClosure(
        private val showDialog: Boolean,
        private val presenter: PriSalePresenter,
        context: Context
) : TLRxObserver<CommonModel.CommonReturn>(context, showDialog) {

    override fun _onError(message: String, messageCode: String)
    {
        // Errors go to onMsg rather than onErr, unlike the holding shares detail closure.
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?)
    {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(commonReturn: CommonModel.CommonReturn)
    {
        presenter.mView.returnPrivateDoOrder(commonReturn)
    }

    /**
     * Completion does nothing, so the view hears only through _onNext or _onError.
     */
    override fun _onCompleted()
    {
    }
}
