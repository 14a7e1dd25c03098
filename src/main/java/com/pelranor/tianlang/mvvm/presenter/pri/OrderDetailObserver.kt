package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Passes the 私募订单明细 result of [OrderPrivatePresenter]'s request on to its view.
 */
class OrderDetailObserver(showLoading: Boolean, private val presenter: OrderPrivatePresenter, context: Context) :
        TLRxObserver<OrderPrivateModel.PrivateOrderDetailReturn>(context, showLoading) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(privateOrderDetailReturn: OrderPrivateModel.PrivateOrderDetailReturn) {
        presenter.mView.returnPrivateOrderDetail(privateOrderDetailReturn)
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onCompleted() {
    }
}
