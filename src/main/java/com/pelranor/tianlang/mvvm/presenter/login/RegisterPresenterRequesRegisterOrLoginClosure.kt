/*
 * Handles the reply to a register-or-login request for RegisterPresenter. On success the
 * LoginModel.LoginReturn goes to the view's returnRegisterOrLogin, and errors pass their message
 * and code to onMsg. Unlike the login code observers, no presenter step follows success.
 */
package com.pelranor.tianlang.mvvm.presenter.login

import android.content.Context
import com.pelranor.tianlang.mvvm.model.login.LoginModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class RegisterPresenterRequesRegisterOrLoginClosure(private val showDialog: Boolean, private val presenter: RegisterPresenter, context: Context?) : TLRxObserver<LoginModel.LoginReturn>(context, showDialog) {
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }
    override fun _onNext(loginReturn: LoginModel.LoginReturn) {
        presenter.mView.returnRegisterOrLogin(loginReturn)
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message,messageCode)
    }
    override fun _onCompleted() {}

}
