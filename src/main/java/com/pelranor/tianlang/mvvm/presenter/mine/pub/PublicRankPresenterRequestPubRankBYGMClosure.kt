/*
 * Rx observer for the BYGM ranking request; each result goes straight to the presenter's view, and
 * the subscription is handed over to the presenter.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicRankModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Delivers the BYGM ranking to the view; errors are shown only while tab 4 is selected.
 */
class PublicRankPresenterRequestPubRankBYGMClosure(showDialog:Boolean, val presenter:PublicRankPresenter, context: Context) : TLRxObserver<PublicRankModel.PublicRankBYGMReturn>(context,showDialog) {

    override fun _onError(message: String, messageCode: String) {
        // Checked when the failure arrives: if the user has since left tab 4, this override drops
        // the message.
        if (presenter.currentTabIndex==4){
            presenter.mView.onMsg(message,messageCode)
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        // Overwrites any earlier BYGM handle kept on the presenter.
        presenter.disposableBYGM=d
        presenter.mRxManage.add(d)
    }

    override fun _onNext(publicRankBYGMReturn: PublicRankModel.PublicRankBYGMReturn) {
        presenter.mView.returnPubRankBYGM(publicRankBYGMReturn)
    }

    override fun _onCompleted() {}
}
