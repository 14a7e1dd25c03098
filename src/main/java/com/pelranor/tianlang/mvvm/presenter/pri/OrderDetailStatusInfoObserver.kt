package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Passes the 订单明细、持有状态与基金信息 result of [OrderPrivatePresenter]'s request on to its view.
 */
class OrderDetailStatusInfoObserver(showLoading: Boolean, private val presenter: OrderPrivatePresenter, context: Context) :
        TLRxObserver<OrderPrivateModel.PrivateOrderDetailStatusInfoZip>(context, showLoading) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(zip: OrderPrivateModel.PrivateOrderDetailStatusInfoZip) {
        presenter.mView.returnOrderPrivateForZip3(zip)
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onCompleted() {
    }
}
