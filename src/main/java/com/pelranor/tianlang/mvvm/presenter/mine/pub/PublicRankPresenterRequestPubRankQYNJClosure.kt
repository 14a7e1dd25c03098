/*
 * Rx observer for the QYNJ ranking request; each result goes unchanged to the presenter's view,
 * and the subscription is registered with the presenter.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicRankModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Delivers the QYNJ ranking to the view; errors are shown only while tab 0 is selected.
 */
class PublicRankPresenterRequestPubRankQYNJClosure( private val showDialog:Boolean, val presenter:PublicRankPresenter, context: Context) : TLRxObserver<PublicRankModel.PublicRankQYNJReturn>(context,showDialog) {

    override fun _onError(message: String, messageCode: String) {
        // Evaluated at the moment of failure: if the user is no longer on tab 0, the message is
        // dropped by this override.
        if (presenter.currentTabIndex==0){
            presenter.mView.onMsg(message,messageCode)
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        // Overwrites whatever QYNJ handle the presenter held before.
        presenter.disposableQYNJ=d
        presenter.mRxManage.add(d)
    }

    override fun _onNext(publicRankQYNJReturn: PublicRankModel.PublicRankQYNJReturn) {
        presenter.mView.returnPubRankQYNJ(publicRankQYNJReturn)
    }

    override fun _onCompleted() {}
}
