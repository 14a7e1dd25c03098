/*
 * Receives the result of the ID card check that
 * IdCardNameAndNumVerificationPresenter.requestIdCardNameAndNumVerification subscribes it to. Each
 * subscription is added to the presenter's mRxManage. A result goes to the view's
 * returnIdCardNameAndNumVerification, and an error's message and code go to onMsg. showDialog is
 * passed straight to TLRxObserver.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.info.IdCardNameAndNumVerificationModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class IdCardNameAndNumVerificationObserver(private val showDialog: Boolean, private val presenter: IdCardNameAndNumVerificationPresenter, context: Context?) : TLRxObserver<IdCardNameAndNumVerificationModel.IdCardNameAndNumVerificationReturn>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }
    override fun _onNext(idCardNameAndNumVerificationReturn: IdCardNameAndNumVerificationModel.IdCardNameAndNumVerificationReturn) {
        presenter.mView.returnIdCardNameAndNumVerification(idCardNameAndNumVerificationReturn)
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message,messageCode)
    }
    override fun _onCompleted() {}

}
