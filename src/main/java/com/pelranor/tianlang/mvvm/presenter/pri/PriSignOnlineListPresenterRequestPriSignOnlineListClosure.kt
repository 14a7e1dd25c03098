/*
 * Relays the online signing list reply to the presenter: the subscription joins mRxManage, a
 * success goes to the view and then into updateList, and a failure reaches the view's onErr with
 * its message and code.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel.PriSignOnlineListReturn
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable

class PriSignOnlineListPresenterRequestPriSignOnlineListClosure(
        private val showDialog: Boolean,
        private val presenter: PriSignOnlineListPresenter,
        context: Context
) :
        LoginAwareSubscriber<PriSignOnlineListReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message,messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(priSignOnlineListReturn: PriSignOnlineListReturn) {
        // The view gets the whole reply before updateList receives only its data field.
        presenter.mView.returnPriSignOnlineList(priSignOnlineListReturn)
        presenter.updateList(priSignOnlineListReturn.data)
    }

    override fun _onCompleted() {
    }
}
