/*
 * Relays the outcome of an Rx request for SmChooseListRerun data to the view held by a
 * PrivateChoosePresenterCopy. Results go to returnSmChooseList, errors to onErr, and each
 * subscription is handed to the presenter's mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.pri.PrivateChooseModel

import io.reactivex.disposables.Disposable

// Forwards the results of the SM choose list request to the presenter's view.
class PrivateChoosePresenterCopyRequestSmChooseListClosure(presenter: PrivateChoosePresenterCopy,
                                  private val showDialog: Boolean,
                                  context: Context,
                                  canCancel: Boolean) :
        TLRxObserver<PrivateChooseModel.SmChooseListRerun>(context, canCancel) {

    private val presenter: PrivateChoosePresenterCopy

    init {
        this.presenter = presenter
    }

    /**
     * Message and code pass to the view unchanged.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    /**
     * Completion adds nothing, so the view hears of success only through _onNext.
     */
    override fun _onCompleted() {

    }

    override fun _onSubscribe(d: Disposable?) {
        // Runs when the subscription starts, before any result or error arrives.
        presenter.mRxManage.a(d)
    }

    override fun _onNext(smChooseListRerun: PrivateChooseModel.SmChooseListRerun) {
        presenter.mView.returnSmChooseList(smChooseListRerun)
    }
}
