/*
 * Observer for the presenter's offline URL request that holds no state and relays each callback to
 * the presenter's view or its mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.membercenter

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterModelV2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Forwards the offline URL response of the presenter's request to its view.
 */
class MemberCenterPresenterV1RequestGetOfflineUrlClosure(val showDialog: Boolean, val presenter: MemberCenterPresenterV1, context: Context) : TLRxObserver<MemberCenterModelV2.OfflineUrlBean>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        // Failures go to onMsg rather than onErr as in the assets observer, so the view handles
        // them through a different callback.
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        // The subscription is handed to the presenter's mRxManage instead of being kept by this
        // observer.
        presenter.mRxManage.add(d)
    }

    override fun _onCompleted() {

    }

    override fun _onNext(offlineUrlBean: MemberCenterModelV2.OfflineUrlBean) {
        presenter.mView.returnGetOfflineUrl(offlineUrlBean)
    }
}
