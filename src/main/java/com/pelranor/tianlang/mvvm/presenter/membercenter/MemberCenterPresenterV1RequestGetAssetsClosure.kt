/*
 * Observer for the presenter's member assets request that keeps no state of its own and passes
 * every callback through to the presenter.
 */
package com.pelranor.tianlang.mvvm.presenter.membercenter

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterModelV2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Forwards the member assets response of the presenter's request to its view.
 */
class MemberCenterPresenterV1RequestGetAssetsClosure(val showDialog: Boolean, val presenter: MemberCenterPresenterV1, context: Context) : TLRxObserver<MemberCenterModelV2.MemberAssetsBean>(context, showDialog) {
    /**
     * Errors reach the view through onErr, unlike the offline URL observer, which reports them
     * with onMsg.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    /**
     * Completion needs no action, because the view is updated only from _onNext and _onError.
     */
    override fun _onCompleted() {

    }

    override fun _onNext(memberAssetsBean: MemberCenterModelV2.MemberAssetsBean) {
        presenter.mView.returnGetAssets(memberAssetsBean)
    }
}
