/*
 * Rx observer for the WJHJ ranking request; each result is passed straight to the presenter's
 * view, and the subscription is given to the presenter.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicRankModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Delivers the WJHJ ranking to the view; errors are shown only while tab 1 is selected.
 */
class PublicRankPresenterRequestPubRankWJHJClosure(showDialog:Boolean, val presenter:PublicRankPresenter, context: Context) : TLRxObserver<PublicRankModel.PublicRankWJHJReturn>(context,showDialog) {

    override fun _onError(message: String, messageCode: String) {
        // Read when the error arrives: if tab 1 is no longer selected by then, this override drops
        // the message.
        if (presenter.currentTabIndex==1){
            presenter.mView.onMsg(message,messageCode)
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        // Any previous WJHJ handle on the presenter is replaced here.
        presenter.disposableWJHJ=d
        presenter.mRxManage.add(d)
    }

    override fun _onNext(publicRankWJHJReturn: PublicRankModel.PublicRankWJHJReturn) {
        presenter.mView.returnPubRankWJHJ(publicRankWJHJReturn)
    }

    override fun _onCompleted() {}
}
