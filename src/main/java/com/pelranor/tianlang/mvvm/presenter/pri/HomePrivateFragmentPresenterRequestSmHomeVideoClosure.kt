/*
 * Subscriber for the private-home video request. It passes showDialog on to LoginAwareSubscriber
 * and adds its Disposable to the presenter's mRxManage on subscription. It hands each
 * SmHomeVideoReturn to the view.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel.SmHomeVideoReturn
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable

class HomePrivateFragmentPresenterRequestSmHomeVideoClosure(private val showDialog: Boolean, private val presenter: HomePrivateFragmentPresenter, context: Context) : LoginAwareSubscriber<SmHomeVideoReturn>(context, showDialog) {
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(smHomeVideoReturn: SmHomeVideoReturn) {
        presenter.mView.returnSmHomeVideo(smHomeVideoReturn)
    }

    /**
     * Like the ranking closure, a failure is passed to the view through onMsg with its message and
     * code.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }
    override fun _onCompleted() {
    }

}
