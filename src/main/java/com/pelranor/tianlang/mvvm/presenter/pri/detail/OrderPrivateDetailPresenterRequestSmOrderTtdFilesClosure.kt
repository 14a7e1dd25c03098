/*
 * Observes a request that returns a private order's file list, passing its outcome to the
 * presenter's view. The subscription is handed to the presenter's mRxManage, and each result goes
 * straight to the view. Failures reach the view only as the order id this observer was built with.
 */
package com.pelranor.tianlang.mvvm.presenter.pri.detail

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.detail.OrderPrivateDetailModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class OrderPrivateDetailPresenterRequestSmOrderTtdFilesClosure(private val showDialog: Boolean, private val presenter: OrderPrivateDetailPresenter, private val orderId: String, context: Context) : TLRxObserver<OrderPrivateDetailModel.PrivateOrderFileListReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        // The message and code are dropped, so the view learns only which order's file request
        // failed.
        presenter.mView.onSmOrderTtdFilesError(orderId)
    }

    override fun _onSubscribe(d: Disposable?) {
        // Handing the subscription to mRxManage puts it with the presenter's other subscriptions.
        presenter.mRxManage.add(d)
    }

    override fun _onNext(privateOrderFileListReturn: OrderPrivateDetailModel.PrivateOrderFileListReturn) {
        presenter.mView.returnSmOrderTtdFiles(privateOrderFileListReturn)
    }

    /**
     * Completion needs no handling because each result already reaches the view in _onNext.
     */
    override fun _onCompleted() {
    }
}
