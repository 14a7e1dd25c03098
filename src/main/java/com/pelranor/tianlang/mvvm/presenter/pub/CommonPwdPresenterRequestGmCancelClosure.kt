/*
 * Observes a GmCancel request for CommonPwdPresenter. The subscription handle joins the
 * presenter's mRxManage, a CommonReturn goes to mView.returnGmCancel, and errors go to
 * mView.onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

/**
 * Passes the cancel result or error on to the presenter's view.
 */
class CommonPwdPresenterRequestGmCancelClosure(private val showDialog: Boolean, private val presenter: CommonPwdPresenter, context: Context) : TLRxObserver<CommonModel.CommonReturn>(context, showDialog, false) {

  override fun _onError(message: String, messageCode: String) {
    // Both message and messageCode are passed through unchanged, so the view gets the code along
    // with the text.
    presenter.mView.onMsg(message, messageCode)
  }

  override fun _onSubscribe(d: Disposable?) {
    presenter.mRxManage.add(d)
  }

  override fun _onNext(commonReturn: CommonModel.CommonReturn) {
    presenter.mView.returnGmCancel(commonReturn)
  }

  override fun _onCompleted() {

  }

}
