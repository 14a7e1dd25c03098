/*
 * Observes the bank card request for PubTRCompletedFragmentPresenter: the subscription goes to the
 * presenter's mRxManage, and a successful result is handed to its view through returnBankCards.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.pub

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel

import io.reactivex.disposables.Disposable

class PubTRCompletedFragmentPresenterRequestBankCardsClosure(showDialog: Boolean, val presenter: PubTRCompletedFragmentPresenter, context: Context) :
        TLRxObserver<BankCardsModel.BankCardsReturn>(context, showDialog) {
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(bankCardsReturn: BankCardsModel.BankCardsReturn) {
        presenter.mView.returnBankCards(bankCardsReturn)
    }

    /**
     * Errors and completion do nothing here, so a failed request leaves the view unchanged.
     */
    override fun _onError(message: String, messageCode: String) {}

    override fun _onCompleted() {}
}
