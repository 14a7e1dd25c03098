/*
 * Handles the public-assets request the same way as the private-assets observer. Subscriptions go
 * into the presenter's mRxManage, and a PublicAssetsNewModel.AssetsReturn goes to returnPubAssets.
 * A failure calls onPubAssetsError and then onRefreshError.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.mine

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class MineFragmentPresenterRequestPubAssetsClosure(private val showDialog: Boolean,
                        private val presenter: MineFragmentPresenter,
                        context: Context?) : TLRxObserver<PublicAssetsNewModel.AssetsReturn>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(t: PublicAssetsNewModel.AssetsReturn) {
        presenter.mView.returnPubAssets(t)
    }

    /**
     * As in the private-assets case, message and messageCode are ignored here, so the view gets no
     * error detail.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onPubAssetsError()
        presenter.mView.onRefreshError()
    }

    override fun _onCompleted() {
    }
}
