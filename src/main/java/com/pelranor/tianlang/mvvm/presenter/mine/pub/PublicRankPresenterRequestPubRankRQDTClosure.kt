/*
 * Rx observer for the RQDT ranking request; each result is handed directly to the presenter's
 * view, and the subscription is stored on the presenter.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicRankModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Delivers the RQDT ranking to the view; errors are shown only while tab 2 is selected.
 */
class PublicRankPresenterRequestPubRankRQDTClosure(showDialog:Boolean, val presenter:PublicRankPresenter, context: Context) : TLRxObserver<PublicRankModel.PublicRankRQDTReturn>(context,showDialog) {

    override fun _onError(message: String, messageCode: String) {
        // Checked when the failure comes back: after a switch away from tab 2, this override shows
        // no message.
        if (presenter.currentTabIndex==2){
            presenter.mView.onMsg(message,messageCode)
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        // Replaces any earlier RQDT handle stored on the presenter.
        presenter.disposableRQDT=d
        presenter.mRxManage.add(d)
    }

    override fun _onNext(publicRankRQDTReturn: PublicRankModel.PublicRankRQDTReturn) {
        presenter.mView.returnPubRankRQDT(publicRankRQDTReturn)
    }

    override fun _onCompleted() {}
}
