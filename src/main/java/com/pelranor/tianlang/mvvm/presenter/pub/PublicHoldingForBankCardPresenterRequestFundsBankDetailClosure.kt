/*
 * Observes the bank-card presenter's funds bank detail request. It registers its Disposable with
 * presenter.mRxManage when subscribed, then forwards a result to returnFundsBankDetail or a
 * failure to onErr on presenter.mView.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.PublicHoldingForBankCardModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class PublicHoldingForBankCardPresenterRequestFundsBankDetailClosure(private val showDialog: Boolean, private val presenter: PublicHoldingForBankCardPresenter, context: Context?
) : TLRxObserver<PublicHoldingForBankCardModel.PublicAsseteCardDetailReturn>(context, showDialog) {
    override fun _onNext(publicAsseteCardDetailReturn: PublicHoldingForBankCardModel.PublicAsseteCardDetailReturn) {
        presenter.mView.returnFundsBankDetail(publicAsseteCardDetailReturn)
    }

    /**
     * Both the message and its code reach the view unchanged, unlike the estimated day profit
     * observer, which drops errors.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    protected override fun _onCompleted() {}
    protected override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

}
