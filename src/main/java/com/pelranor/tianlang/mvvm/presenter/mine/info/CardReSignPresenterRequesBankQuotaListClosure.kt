/*
 * Handles the result of the bank quota request for CardReSignPresenter. Each subscription is
 * registered with the presenter's mRxManage. A delivered list goes first to the view and then into
 * the presenter's bank account list.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context

import com.pelranor.tianlang.mvvm.contract.mine.info.CardReSignContract
import com.pelranor.tianlang.mvvm.model.pub.BankPaymentLimitModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class CardReSignPresenterRequesBankQuotaListClosure(private val showDialog:Boolean,private val presenter:CardReSignPresenter, context: Context) : TLRxObserver<List<BankPaymentLimitModel.BankQuotaBean>>(context, showDialog){
    override fun _onError(message: String, messageCode: String) {
        // Unlike the city, province and mobile code observers, failures here go to onErr rather
        // than onMsg.
        presenter.mView.onErr(message,messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(list: List<BankPaymentLimitModel.BankQuotaBean>) {
        (presenter.mView as CardReSignContract.View).returnBankQuotaList(list)
        // The same list the view received is then handed to the presenter to refresh its bank
        // account list.
        presenter.updataBankAccountList(list)
    }

    /**
     * Nothing happens on completion; all result handling is in _onNext.
     */
    override fun _onCompleted() {
    }
}
