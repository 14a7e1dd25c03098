/*
 * Observer for the CRS info request that forwards each CRSInfoReturn to the view via returnCrsInfo
 * and registers its subscription with the presenter's mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel

import io.reactivex.disposables.Disposable

class PersonInfoMorePresenterRequestCrsInfoClosure(showDialog: Boolean, private val presenter: PersonInfoMorePresenter, context: Context) : TLRxObserver<PersonInfoMoreModel.CRSInfoReturn>(context, showDialog) {

    /**
     * Unlike the code lookups in this package, this request does not swallow errors: message and
     * messageCode go straight to the view's onErr.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(cRSInfoReturn: PersonInfoMoreModel.CRSInfoReturn) {
        presenter.mView.returnCrsInfo(cRSInfoReturn)
    }

    override fun _onCompleted() {
    }
}
