/*
 * Routes the new-high-count response of a private fund detail request to the view via
 * returnPriDetailNewHighCount, after the subscription has been added to the presenter's mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.pri.detail

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateDetailModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class PrivateDetailPresenterRequestPriDetailNewHighCountClosure(private val showDialog: Boolean,private val presenter: PrivateDetailPresenter,context: Context): TLRxObserver<PrivateDetailModel.PriDetailNewHighCountReturn>(context, showDialog) {
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(priDetailNewHighCountReturn: PrivateDetailModel.PriDetailNewHighCountReturn) {
        presenter.mView.returnPriDetailNewHighCount(priDetailNewHighCountReturn)
    }

    override fun _onCompleted() {
    }

    /**
     * The message and messageCode are dropped here, so an error yields no view callback from this
     * observer.
     */
    override fun _onError(message: String, messageCode: String) {
    }
}
