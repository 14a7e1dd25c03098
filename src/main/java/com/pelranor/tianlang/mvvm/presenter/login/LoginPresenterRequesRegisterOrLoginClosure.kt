/*
 * Observer for the combined register-or-login request. Its subscription is added to the
 * presenter's mRxManage, a successful LoginReturn goes to the view's returnRegisterOrLogin, and
 * errors are shown through onMsg with their message and code.
 */
package com.pelranor.tianlang.mvvm.presenter.login

import android.content.Context
import com.pelranor.tianlang.mvvm.model.login.LoginModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class LoginPresenterRequesRegisterOrLoginClosure(
        showDialog: Boolean,
        val loginPresenter: LoginPresenter,
        context: Context) : TLRxObserver<LoginModel.LoginReturn>(context,showDialog) {

    /**
     * Only the message and code reach the view here. No presenter state changes on failure.
     */
    override fun _onError(message: String, messageCode: String) {
        loginPresenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        loginPresenter.mRxManage.add(d)
    }

    override fun _onNext(loginReturn: LoginModel.LoginReturn) {
        loginPresenter.mView.returnRegisterOrLogin(loginReturn)
    }

    override fun _onCompleted() {

    }
}
