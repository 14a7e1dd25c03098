/*
 * Observer for the first-buy request that forwards everything to the presenter. Subscriptions are
 * kept in mRxManage, results go to the view's returnAddFirstBuy, and errors go to onMsg with their
 * message and code.
 */
package com.pelranor.tianlang.mvvm.presenter.membercenter

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MinePointsModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class MinePointsPresenterRequestAddFirstBuyClosure(
    val showDialog: Boolean,
    val presenter: MinePointsPresenter,
    context: Context
) :
    TLRxObserver<MinePointsModel.AddFirstBuyReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        // This stores the Disposable in the presenter's mRxManage, null or not.
        presenter.mRxManage.add(d)
    }

    override fun _onCompleted() {
    }

    override fun _onNext(addFirstBuyReturn: MinePointsModel.AddFirstBuyReturn) {
        presenter.mView.returnAddFirstBuy(addFirstBuyReturn)
    }
}
