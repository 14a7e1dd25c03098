/*
 * Observer for the add-bind-WX request that routes each callback to the presenter. The
 * subscription goes to mRxManage, a result goes to the view's returnAddBindWX, and an error's
 * message and code go to onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.membercenter

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MinePointsModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class MinePointsPresenterRequestAddBindWXClosure(
    val showDialog: Boolean,
    val presenter: MinePointsPresenter,
    context: Context
) :
    TLRxObserver<MinePointsModel.AddBindWXReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        // The Disposable is nullable and is passed on to mRxManage as received.
        presenter.mRxManage.add(d)
    }

    override fun _onCompleted() {
    }

    override fun _onNext(addBindWXReturn: MinePointsModel.AddBindWXReturn) {
        presenter.mView.returnAddBindWX(addBindWXReturn)
    }
}
