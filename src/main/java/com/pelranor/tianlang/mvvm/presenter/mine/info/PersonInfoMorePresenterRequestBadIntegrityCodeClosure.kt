/*
 * Observer for the bad integrity code request: each value it receives is passed unchanged to the
 * presenter's view via returnBadIntegrityCode, and its subscription is handed to the presenter's
 * mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel

import io.reactivex.disposables.Disposable

class PersonInfoMorePresenterRequestBadIntegrityCodeClosure(showDialog: Boolean, private val presenter: PersonInfoMorePresenter, context: Context) : TLRxObserver<PersonInfoMoreModel.BadIntegrityCodeReturn>(context, showDialog) {

    // Errors are ignored for this request.
    override fun _onError(message: String, messageCode: String) {

    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(badIntegrityCodeReturn: PersonInfoMoreModel.BadIntegrityCodeReturn) {
        presenter.mView.returnBadIntegrityCode(badIntegrityCodeReturn)
    }

    /**
     * Nothing further happens on completion; the view has already been given the value in _onNext.
     */
    override fun _onCompleted() {
    }
}
