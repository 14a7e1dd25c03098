package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class SendMobilCodeObserver(private val showDialog: Boolean, private val presenter: CardChangePresenter, context: Context) : TLRxObserver<AddNewCardModel.SendMobilCodeBean>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(data: AddNewCardModel.SendMobilCodeBean) {
        presenter.mView.returnSendMobilCode(data)
    }

    override fun _onCompleted() {
    }
}
