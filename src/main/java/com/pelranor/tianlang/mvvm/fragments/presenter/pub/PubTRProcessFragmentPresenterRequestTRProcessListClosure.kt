/*
 * Observes the process list request for PubTRProcessFragmentPresenter, adding its subscription to
 * the presenter's mRxManage and passing each PubTRProcessReturn to the view's returnTRProcessList.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.pub

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRProcessFragmentModel

import io.reactivex.disposables.Disposable

class PubTRProcessFragmentPresenterRequestTRProcessListClosure(showDialog: Boolean, val presenter: PubTRProcessFragmentPresenter, context: Context)
    : TLRxObserver<PubTRProcessFragmentModel.PubTRProcessReturn>(context, showDialog) {
    /**
     * Only the message is forwarded; there is no paging or adapter state to restore here, unlike
     * the completed-list observer.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(pubTRProcessReturn: PubTRProcessFragmentModel.PubTRProcessReturn) {
        presenter.mView.returnTRProcessList(pubTRProcessReturn)
    }

    override fun _onCompleted() {
    }

}
