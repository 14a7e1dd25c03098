/*
 * Handles the reply to a login code request for RegisterPresenter. On success the view's
 * returnLoginCode gets the response and then handleTvGetCode runs. Errors pass their message and
 * code to onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.login

import android.content.Context
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class RegisterPresenterRequesLoginCodeAuthClosure(private val showDialog: Boolean, private val presenter: RegisterPresenter, context: Context?) : TLRxObserver<Any>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }
    override fun _onNext(any: Any) {
        presenter.mView.returnLoginCode(any)
        // handleTvGetCode runs only after a successful reply, never on error.
        presenter.handleTvGetCode()
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message,messageCode)
    }
    override fun _onCompleted() {}

}
