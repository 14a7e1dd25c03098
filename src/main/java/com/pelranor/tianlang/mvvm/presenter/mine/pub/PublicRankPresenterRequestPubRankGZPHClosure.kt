/*
 * Rx observer for the GZPH ranking request; each result is passed directly to the presenter's
 * view, and the subscription is stored on the presenter.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicRankModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Delivers the GZPH ranking to the view; errors are shown only while tab 5 is selected.
 */
class PublicRankPresenterRequestPubRankGZPHClosure(showDialog:Boolean, val presenter:PublicRankPresenter, context: Context) : TLRxObserver<PublicRankModel.PublicRankGZPHReturn>(context,showDialog) {

    override fun _onError(message: String, messageCode: String) {
        // Read at failure time, not at request time: once the user has switched away from tab 5,
        // this override discards the message.
        if (presenter.currentTabIndex==5){
            presenter.mView.onMsg(message,messageCode)
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        // Replaces any previous GZPH handle held by the presenter.
        presenter.disposableGZPH=d
        presenter.mRxManage.add(d)
    }

    override fun _onNext(publicRankGZPHReturn: PublicRankModel.PublicRankGZPHReturn) {
        presenter.mView.returnPubRankGZPH(publicRankGZPHReturn)
    }

    override fun _onCompleted() {}
}
