/*
 * Subscriber for the private-home banner request. It passes showDialog on to LoginAwareSubscriber
 * and adds its Disposable to the presenter's mRxManage on subscription. It then hands each
 * SmHomeBannerReturn to the view through returnSmHomeAds.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel.SmHomeBannerReturn
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable

class HomePrivateFragmentPresenterRequestSmHomeAdsClosure(private val showDialog: Boolean, private val presenter: HomePrivateFragmentPresenter, context: Context) : LoginAwareSubscriber<SmHomeBannerReturn>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(smHomeBannerReturn: SmHomeBannerReturn) {
        presenter.mView.returnSmHomeAds(smHomeBannerReturn)
    }

    /**
     * A failure is dropped here, and the view is not told.
     */
    override fun _onError(message: String, messageCode: String) {}

    override fun _onCompleted() {}
}
