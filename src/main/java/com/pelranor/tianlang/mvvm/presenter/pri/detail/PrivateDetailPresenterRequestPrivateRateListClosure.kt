package com.pelranor.tianlang.mvvm.presenter.pri.detail

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateDetailModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class PrivateDetailPresenterRequestPrivateRateListClosure(private val showDialog: Boolean, private val presenter: PrivateDetailPresenter, context: Context): TLRxObserver<PrivateDetailModel.PrivateRateListReturn>(context,showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(privateRateListReturn: PrivateDetailModel.PrivateRateListReturn) {
        presenter.mView.returnPrivateRateList(privateRateListReturn)
    }

    override fun _onCompleted() {
    }
}
