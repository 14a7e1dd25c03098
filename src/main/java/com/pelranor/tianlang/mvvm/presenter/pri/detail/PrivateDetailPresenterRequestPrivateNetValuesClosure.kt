package com.pelranor.tianlang.mvvm.presenter.pri.detail

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateDetailModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class PrivateDetailPresenterRequestPrivateNetValuesClosure(private val showDialog: Boolean, private val presenter: PrivateDetailPresenter, context: Context): TLRxObserver<PrivateDetailModel.PrivateDetailNetValueReturn>(context,showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.returnPrivateNetValuesError()
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.disposableNetValue = d
        presenter.mRxManage.add(d)
    }

    override fun _onNext(privateDetailNetValueReturn: PrivateDetailModel.PrivateDetailNetValueReturn) {
        presenter.handlePrivateNetValues(privateDetailNetValueReturn)
    }

    override fun _onCompleted() {
    }
}
