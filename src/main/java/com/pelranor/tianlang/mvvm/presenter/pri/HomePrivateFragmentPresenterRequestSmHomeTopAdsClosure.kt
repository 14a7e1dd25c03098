/*
 * Subscriber for the private-home top ad request. It passes showDialog on to LoginAwareSubscriber
 * and adds its Disposable to the presenter's mRxManage on subscription. It then hands each
 * SmHomeTopAdReturn to the view through returnSmHomeTopAds.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel.SmHomeTopAdReturn
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable

class HomePrivateFragmentPresenterRequestSmHomeTopAdsClosure(private val showDialog: Boolean, private val presenter: HomePrivateFragmentPresenter, context: Context) : LoginAwareSubscriber<SmHomeTopAdReturn>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(smHomeTopAdReturn: SmHomeTopAdReturn) {
        presenter.mView.returnSmHomeTopAds(smHomeTopAdReturn)
    }

    /**
     * A failure is dropped here, and the view is not told.
     */
    override fun _onError(message: String, messageCode: String) {}

    override fun _onCompleted() {}
}
