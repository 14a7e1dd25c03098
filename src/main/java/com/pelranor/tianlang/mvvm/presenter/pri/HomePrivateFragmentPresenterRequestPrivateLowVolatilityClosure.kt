/*
 * Subscriber for the low-volatility private fund request. It passes showDialog on to
 * LoginAwareSubscriber and adds its Disposable to the presenter's mRxManage on subscription. It
 * then hands each PrivateLowVolatilityReturn to the presenter's view.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel.PrivateLowVolatilityReturn
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable

/**
 * describe :低波
 */
class HomePrivateFragmentPresenterRequestPrivateLowVolatilityClosure(private val showDialog: Boolean, private val presenter: HomePrivateFragmentPresenter, context: Context) : LoginAwareSubscriber<PrivateLowVolatilityReturn>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(privateLowVolatilityReturn: PrivateLowVolatilityReturn) {
        presenter.mView.returnPrivateLowVolatility(privateLowVolatilityReturn)
    }

    /**
     * A failure is dropped here, so the view keeps whatever it showed before.
     */
    override fun _onError(message: String, messageCode: String) {}

    override fun _onCompleted() {}
}
