/*
 * Observes the business list request for PubTRCompletedFragmentPresenter, registering its
 * subscription with the presenter's mRxManage and passing each received
 * PubTRCompletedBusinessReturn to the view's returnTRBusinessList.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.pub

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRCompletedFragmentModel

import io.reactivex.disposables.Disposable

class PubTRCompletedFragmentPresenterRequestTRBusinessListClosure
(showDialog: Boolean, val presenter: PubTRCompletedFragmentPresenter, context: Context) : TLRxObserver<PubTRCompletedFragmentModel.PubTRCompletedBusinessReturn>(context, showDialog) {
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(pubTRCompletedBusinessReturn: PubTRCompletedFragmentModel.PubTRCompletedBusinessReturn) {
        presenter.mView.returnTRBusinessList(pubTRCompletedBusinessReturn)
    }

    // No message reaches the view on failure, unlike the completed-list observer, which calls
    // onMsg.
    override fun _onError(message: String, messageCode: String) {
    }

    override fun _onCompleted() {}

}
