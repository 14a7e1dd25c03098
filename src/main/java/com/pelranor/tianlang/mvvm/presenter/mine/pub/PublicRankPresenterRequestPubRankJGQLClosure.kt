/*
 * Rx observer for the JGQL ranking request; each result is forwarded unchanged to the presenter's
 * view, and the subscription is kept by the presenter.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicRankModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Delivers the JGQL ranking to the view; errors are shown only while tab 3 is selected.
 */
class PublicRankPresenterRequestPubRankJGQLClosure(showDialog:Boolean, val presenter:PublicRankPresenter, context: Context) : TLRxObserver<PublicRankModel.PublicRankJGQLReturn>(context,showDialog) {

    override fun _onError(message: String, messageCode: String) {
        // Evaluated when the error arrives: if tab 3 is no longer current by then, this override
        // shows nothing.
        if (presenter.currentTabIndex==3){
            presenter.mView.onMsg(message,messageCode)
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        // Any earlier JGQL handle on the presenter is overwritten here.
        presenter.disposableJGQL=d
        presenter.mRxManage.add(d)
    }

    override fun _onNext(publicRankJGQLReturn: PublicRankModel.PublicRankJGQLReturn) {
        presenter.mView.returnPubRankJGQL(publicRankJGQLReturn)
    }

    override fun _onCompleted() {}
}
