/*
 * Observes the fund diagnosis detail request and forwards each outcome to the presenter. The
 * result and errors go to its view, and the subscription goes to its mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pub.FundDiagnosisDetailModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * showDialog is handed straight to TLRxObserver along with the context.
 */
class FundDiagnosisDetailPresenterRequestFundDiagnosisDetailClosure(
  private val showDialog: Boolean,
  private val presenter: FundDiagnosisDetailPresenter,
  context: Context
) : TLRxObserver<FundDiagnosisDetailModel.FundDiagnosisDetailReturn>(context, showDialog) {
  override fun _onNext(fundDiagnosisDetailReturn: FundDiagnosisDetailModel.FundDiagnosisDetailReturn) {
    presenter.mView.returnFundDiagnosisDetail(fundDiagnosisDetailReturn)
  }

  override fun _onSubscribe(d: Disposable?) {
    presenter.mRxManage.add(d)
  }

  override fun _onError(message: String, messageCode: String) {
    presenter.mView.onErr(message, messageCode)
  }

  override fun _onCompleted() {

  }
}
