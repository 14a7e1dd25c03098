/*
 * Passes the order status update reply to the view and registers the subscription with the
 * presenter's mRxManage. _onError and _onCompleted are empty, so nothing in this class tells the
 * view about a failed update.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel.PriTTDUpdateOrderStatusReturn
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable

class PriSignOnlineListPresenterRequestPriTTDUpdateOrderStatusClosure(
        private val showDialog: Boolean,
        private val presenter: PriSignOnlineListPresenter,
        context: Context
) :
        LoginAwareSubscriber<PriTTDUpdateOrderStatusReturn>(context, showDialog) {
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(priTTDUpdateOrderStatusReturn: PriTTDUpdateOrderStatusReturn) {
        presenter.mView.returnPriTTDUpdateOrderStatus(priTTDUpdateOrderStatusReturn)
    }

    override fun _onCompleted() {
    }

    override fun _onError(message: String, messageCode: String) {
    }
}
