/*
 * Observes a delete-bank-card request for CommonPwdPresenter. The subscription handle goes into
 * the presenter's mRxManage, a DeleteBankCardReturn is forwarded to mView.returnDeleteBankCard,
 * and an error's message and code go to mView.onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.CommonPwdModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

/**
 * Passes the delete-bank-card result or error on to the presenter's view.
 */
class CommonPwdPresenterRequestDeleteBankCardClosure(private val showDialog: Boolean, private val presenter: CommonPwdPresenter, context: Context) : TLRxObserver<CommonPwdModel.DeleteBankCardReturn>(context, showDialog, false) {

  override fun _onError(message: String, messageCode: String) {
    presenter.mView.onMsg(message, messageCode)
  }

  override fun _onSubscribe(d: Disposable?) {
    // The handle is stored in the presenter's mRxManage, so this observer keeps no disposal state
    // of its own.
    presenter.mRxManage.add(d)
  }

  override fun _onNext(deleteBankCardReturn: CommonPwdModel.DeleteBankCardReturn) {
    presenter.mView.returnDeleteBankCard(deleteBankCardReturn)
  }

  override fun _onCompleted() {

  }

}
