/*
 * Observer for the password-reset request. It adds its subscription to the presenter's mRxManage,
 * passes a successful ResetReturn to the view's returnReset, and sends any error's message and
 * code to the view's onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.login

import android.content.Context
import com.pelranor.tianlang.mvvm.model.login.ForgotPwdModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * showDialog and context go only to the TLRxObserver constructor, and this class keeps neither.
 * Only forgotPwdPresenter is stored.
 */
class ForgotPwdPresenterRequesResetClosure(
        showDialog: Boolean,
        val forgotPwdPresenter: ForgotPwdPresenter,
        context: Context) : TLRxObserver<ForgotPwdModel.ResetReturn>(context,showDialog) {

    override fun _onError(message: String, messageCode: String) {
        forgotPwdPresenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        forgotPwdPresenter.mRxManage.add(d)
    }

    override fun _onNext(resetReturn: ForgotPwdModel.ResetReturn) {
        forgotPwdPresenter.mView.returnReset(resetReturn)
    }

    override fun _onCompleted() {

    }


}
