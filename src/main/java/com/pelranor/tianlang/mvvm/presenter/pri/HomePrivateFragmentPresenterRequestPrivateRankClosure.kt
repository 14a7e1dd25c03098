/*
 * Subscriber for the private fund ranking request. It keeps the rateType and pageSize it was built
 * with. Each PrivateRankReturn reaches the view paired with those two query values, and errors
 * also go to the view.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.PrivateRankModel.PrivateRankReturn
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable

class HomePrivateFragmentPresenterRequestPrivateRankClosure(private val showDialog: Boolean, private val presenter: HomePrivateFragmentPresenter, private val rateType: String, private val pageSize: Int, context: Context) : LoginAwareSubscriber<PrivateRankReturn>(context, showDialog) {

    /**
     * Adds the Disposable to presenter.mRxManage, like the other request closures.
     */
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(privateRankReturn: PrivateRankReturn) {
        presenter.mView.returnPrivateRank(rateType, pageSize, privateRankReturn)
    }

    /**
     * Unlike the banner and top-ad closures, a failure here is passed to the view through onMsg.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onCompleted() {

    }
}
