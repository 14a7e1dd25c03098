package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Passes the 用户银行卡列表 result of [OrderPrivatePresenter]'s request on to its view.
 */
class BankCardsObserver(showLoading: Boolean, private val presenter: OrderPrivatePresenter, context: Context) :
        TLRxObserver<BankCardsModel.BankCardsReturn>(context, showLoading) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(bankCardsReturn: BankCardsModel.BankCardsReturn) {
        presenter.mView.returnBankCards(bankCardsReturn)
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onCompleted() {
    }
}
