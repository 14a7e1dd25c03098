/*
 * Observer for the login request. It adds its subscription to the presenter's mRxManage and
 * reports errors to the view's onMsg. On success it hands the LoginBean to returnLogin, together
 * with values captured at construction and read from the presenter.
 */
package com.pelranor.tianlang.mvvm.presenter.login

import android.content.Context
import com.pelranor.tianlang.mvvm.model.login.LoginModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class LoginPresenterRequesLoginClosure(
    showDialog: Boolean,
    val loginPresenter: LoginPresenter,
    val userName: String,
    val isPwdLogin: Boolean,
    context: Context
) : TLRxObserver<LoginModel.LoginBean>(context,showDialog) {

    override fun _onError(message: String, messageCode: String) {
        loginPresenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        loginPresenter.mRxManage.add(d)
    }

    /**
     * userName and isPwdLogin are the values given at construction. hasSelectedRememberPwd is read
     * from the presenter only when the result arrives, so the view sees any change made after the
     * request started.
     */
    override fun _onNext(result: LoginModel.LoginBean) {
        loginPresenter.mView.returnLogin(
            result,
            loginPresenter.hasSelectedRememberPwd,
            userName,
            isPwdLogin
        )
    }

    override fun _onCompleted() {
    }
}
