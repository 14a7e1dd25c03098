/*
 * Observes one private-assets request and feeds MineFragmentPresenter's view. The disposable is
 * registered in mRxManage, a successful value reaches returnPrivateAssets, and any error triggers
 * two view calls.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.mine

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.PrivateAssetsModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class MineFragmentPresenterRequestPrivateAssetsClosure(private val showDialog: Boolean,
                            private val presenter: MineFragmentPresenter,
                            context: Context?) : TLRxObserver<PrivateAssetsModel.PrivateAssetsReturn>(context,showDialog) {
    /**
     * The view hears of the private-assets failure first and the refresh failure second. Neither
     * call is given message or messageCode.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onPrivateAssetsError()
        presenter.mView.onRefreshError()
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(t: PrivateAssetsModel.PrivateAssetsReturn) {
        presenter.mView.returnPrivateAssets(t)
    }

    override fun _onCompleted() {

    }
}
