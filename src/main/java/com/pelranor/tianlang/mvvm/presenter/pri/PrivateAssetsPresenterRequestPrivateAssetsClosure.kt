/*
 * Observes a private-assets request and routes each event to a presenter: the subscription handle
 * goes to the presenter's mRxManage, a result goes to the view's returnPrivateAssets, and an error
 * goes to the view's onErr as message and code.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.PrivateAssetsModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class PrivateAssetsPresenterRequestPrivateAssetsClosure(showDialog: Boolean, private val presenter: PrivateAssetsPresenter, context: Context) : TLRxObserver<PrivateAssetsModel.PrivateAssetsReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        // Hands the subscription to the presenter's mRxManage so that the presenter holds it.
        presenter.mRxManage.add(d)
    }

    override fun _onNext(privateAssetsReturn: PrivateAssetsModel.PrivateAssetsReturn) {
        presenter.mView.returnPrivateAssets(privateAssetsReturn)
    }

    /**
     * Completion does nothing; results reach the view only through _onNext.
     */
    override fun _onCompleted() {
    }
}
