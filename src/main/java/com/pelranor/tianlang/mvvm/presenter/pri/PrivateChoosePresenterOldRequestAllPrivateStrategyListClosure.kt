/*
 * Observer for a request that yields a plain list of strings, passed straight to the view's
 * returnAllPrivateStrategyList. The subscription is registered with the presenter's mRxManage, and
 * errors go to onErr. No adapter, page or pageSize state is touched.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.contract.pri.PrivateChooseContractOld

import io.reactivex.disposables.Disposable

class PrivateChoosePresenterOldRequestAllPrivateStrategyListClosure(private val presenter: PrivateChoosePresenterOld,
                                            private val showDialog: Boolean,
                                            context: Context,showProgress: Boolean) : TLRxObserver<List<String>>(context,showProgress) {


    override fun _onError(message: String, messageCode: String) {

        presenter.mView.onErr(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {

        presenter.mRxManage.add(d)
    }

    /**
     * The cast needs the presenter's view to implement PrivateChooseContractOld.View; any other
     * view throws ClassCastException here.
     */
    override fun _onNext(list: List<String>) {

        (presenter.mView as PrivateChooseContractOld.View).returnAllPrivateStrategyList(list)
    }

    override fun _onCompleted() {

    }
}
