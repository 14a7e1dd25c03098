/*
 * Observer for the bank quota list request made by AddNewCardPresenter. It adds its subscription
 * to the presenter's mRxManage and hands a received list first to the view, then to the presenter.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.contract.pub.AddNewCardContract
import com.pelranor.tianlang.mvvm.model.pub.BankPaymentLimitModel

import io.reactivex.disposables.Disposable

class AddNewCardPresenterRequesBankQuotaListClosure(private val showDialog: Boolean, private val presenter: AddNewCardPresenter, context: Context) : TLRxObserver<List<BankPaymentLimitModel.BankQuotaBean>>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        // Errors go to onErr here, while the city and province observers use onMsg.
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    /**
     * The cast throws ClassCastException if mView is not an AddNewCardContract.View.
     */
    override fun _onNext(list: List<BankPaymentLimitModel.BankQuotaBean>) {
        (presenter.mView as AddNewCardContract.View).returnBankQuotaList(list)
        // Runs after the view callback and gets the same list.
        presenter.updataBankAccountList(list)

    }

    override fun _onCompleted() {}
}
