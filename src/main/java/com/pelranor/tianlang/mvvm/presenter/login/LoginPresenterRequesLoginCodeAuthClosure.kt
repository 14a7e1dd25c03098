/*
 * Observer for a code request whose result type is Any. The subscription goes to the presenter's
 * mRxManage and errors go to the view's onMsg. Success notifies the view and then calls the
 * presenter's handleTvGetCode.
 */
package com.pelranor.tianlang.mvvm.presenter.login

import android.content.Context
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class LoginPresenterRequesLoginCodeAuthClosure(
        showDialog: Boolean,
        val loginPresenter: LoginPresenter,
        context: Context) : TLRxObserver<Any>(context,showDialog) {

    override fun _onError(message: String, messageCode: String) {
        loginPresenter.mView.onMsg(message, messageCode)
    }

    override fun _onNext(result: Any) {
        // The view is told first. handleTvGetCode runs only after a successful result, never after
        // an error.
        loginPresenter.mView.returnLoginCode(result)
        loginPresenter.handleTvGetCode()
    }

    override fun _onSubscribe(d: Disposable?) {
        loginPresenter.mRxManage.add(d)
    }

    override fun _onCompleted() {

    }
}
