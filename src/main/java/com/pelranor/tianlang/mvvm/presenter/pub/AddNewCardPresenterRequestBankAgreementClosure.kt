/*
 * Observer for the bank-card binding agreement request. It stores its subscription in the
 * presenter's mRxManage and passes the returned agreement to the view without a cast. Failures go
 * to a separate error callback.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel

import io.reactivex.disposables.Disposable

/**
 * @Description: 获取认证支付通道用户银行卡绑定协议 回调
 */
class AddNewCardPresenterRequestBankAgreementClosure(private val showDialog: Boolean, private val presenter: AddNewCardPresenter, context: Context) : TLRxObserver<AddNewCardModel.BankAgreementReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        // Errors use onBankAgreementError rather than the general onMsg or onErr.
        presenter.mView.onBankAgreementError(message, messageCode)

    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(bankAgreementReturn: AddNewCardModel.BankAgreementReturn) {
        presenter.mView.returnBankAgreement(bankAgreementReturn)
    }

    /**
     * Completion does nothing, so the view learns of the outcome only through these callbacks.
     */
    override fun _onCompleted() {
    }
}
