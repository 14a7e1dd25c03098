package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.BankPaymentLimitModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class BankQuotaListObserver(private val showDialog: Boolean, private val presenter: CardChangePresenter, context: Context) : TLRxObserver<List<BankPaymentLimitModel.BankQuotaBean>>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(data: List<BankPaymentLimitModel.BankQuotaBean>) {
        presenter.mView.returnBankQuotaList(data)
        presenter.updataBankAccountList(data)
    }

    override fun _onCompleted() {
    }
}
