/*
 * Receives the result of a private rank request and passes it to the PrivateRankPresenter's view.
 * A success goes to returnPrivateRank tagged with the rateType given at construction, errors go to
 * onMsg with their code, and the subscription is added to the presenter's mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pri.PrivateRankModel
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber

import io.reactivex.disposables.Disposable

class PrivateRankPresenterRequestPrivateRankClosure(
    private val showDialog: Boolean,
    private val presenter: PrivateRankPresenter,
    private val rateType: String,
    context: Context?
) : LoginAwareSubscriber<PrivateRankModel.PrivateRankReturn>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }


    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(privateRankReturn: PrivateRankModel.PrivateRankReturn) {
        presenter.mView.returnPrivateRank(rateType, privateRankReturn)
    }

    /**
     * Nothing happens on completion, because the result has already been delivered through
     * _onNext.
     */
    override fun _onCompleted() {
    }
}
