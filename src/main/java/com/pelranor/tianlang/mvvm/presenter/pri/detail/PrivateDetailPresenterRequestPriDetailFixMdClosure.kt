/*
 * Observer for the fix-md request of a private fund detail: each PriDetailFixMdReturn is handed to
 * the view through returnPriDetailFixMd.
 */
package com.pelranor.tianlang.mvvm.presenter.pri.detail

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateDetailModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class PrivateDetailPresenterRequestPriDetailFixMdClosure(private val showDialog: Boolean,private val presenter: PrivateDetailPresenter,context: Context): TLRxObserver<PrivateDetailModel.PriDetailFixMdReturn>(context, showDialog) {
    /**
     * The subscription is stored only in the presenter's mRxManage, and this observer keeps no
     * reference to it.
     */
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(priDetailFixMdReturn: PrivateDetailModel.PriDetailFixMdReturn) {
        presenter.mView.returnPriDetailFixMd(priDetailFixMdReturn)
    }

    override fun _onCompleted() {
    }

    override fun _onError(message: String, messageCode: String) {
    }
}
