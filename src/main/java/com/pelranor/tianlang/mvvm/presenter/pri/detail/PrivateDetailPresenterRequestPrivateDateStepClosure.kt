/*
 * Observes the private fund date-step request. A successful PrivateFundDateStepReturn goes to
 * returnPrivateDateStep, and a failure is reported through the view's onMsg rather than onErr,
 * with the message and code passed unchanged.
 */
package com.pelranor.tianlang.mvvm.presenter.pri.detail

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateDetailModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class PrivateDetailPresenterRequestPrivateDateStepClosure(private val showDialog: Boolean, private val presenter: PrivateDetailPresenter, context: Context): TLRxObserver<PrivateDetailModel.PrivateFundDateStepReturn>(context,showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message,messageCode)
    }

    /**
     * Stored in the presenter's mRxManage alongside the subscriptions of the other detail
     * observers.
     */
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(privateFundDateStepReturn: PrivateDetailModel.PrivateFundDateStepReturn) {
        presenter.mView.returnPrivateDateStep(privateFundDateStepReturn)
    }

    override fun _onCompleted() {
    }
}
