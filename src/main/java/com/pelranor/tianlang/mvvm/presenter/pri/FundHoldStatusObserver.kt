package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Passes the 基金持有状态 result of [OrderPrivatePresenter]'s request on to its view.
 */
class FundHoldStatusObserver(showLoading: Boolean, private val presenter: OrderPrivatePresenter, context: Context) :
        TLRxObserver<OrderPrivateModel.PrivateFundHoldStatusReturn>(context, showLoading) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(privateFundHoldStatusReturn: OrderPrivateModel.PrivateFundHoldStatusReturn) {
        presenter.mView.returnPrivateFundHoldStatus(privateFundHoldStatusReturn)
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onCompleted() {
    }
}
