/*
 * Delivers the order visit update reply to the view and registers the subscription with the
 * presenter's mRxManage. A failure goes to the view's onMsg with its message and code, not to
 * onErr as in the list request.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel.PriTTDUpdateOrderVisitReturn
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable

class PriSignOnlineListPresenterRequestPriTTDUpdateOrderVisitClosure(
        private val showDialog: Boolean,
        private val presenter: PriSignOnlineListPresenter,
        context: Context
) :
        LoginAwareSubscriber<PriTTDUpdateOrderVisitReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(priTTDUpdateOrderVisitReturn: PriTTDUpdateOrderVisitReturn) {

        presenter.mView.returnPriTTDUpdateOrderVisit(priTTDUpdateOrderVisitReturn)
    }

    override fun _onCompleted() {
    }

}
