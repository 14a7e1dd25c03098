/*
 * Acts as the observer for the TR special list request and ties each stream event to the
 * presenter. Errors go to the view's onMsg, and results go to returnTRSpecialList. The
 * subscription is registered with the presenter's mRxManage. Completion has no effect.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRSpecialFragmentModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class PubTRSpecialFragmentPresenterRequestTRSpecialListClosure(
    private val showDialog: Boolean,
    private val presenter: PubTRSpecialFragmentPresenter,
    context: Context
) :
    TLRxObserver<PubTRSpecialFragmentModel.PubTRSpecialReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        // Registering the disposable lets it be released together with the presenter's other
        // subscriptions.
        presenter.mRxManage.add(d)
    }

    override fun _onNext(pubTRSpecialReturn: PubTRSpecialFragmentModel.PubTRSpecialReturn) {
        presenter.mView.returnTRSpecialList(pubTRSpecialReturn)
    }

    override fun _onCompleted() {
    }
}
