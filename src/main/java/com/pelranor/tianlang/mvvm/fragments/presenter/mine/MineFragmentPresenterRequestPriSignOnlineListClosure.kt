/*
 * Receives the result of one request for a PriSignOnlineListModel.PriSignOnlineListReturn and
 * routes each callback to the owning MineFragmentPresenter. The subscription goes into its
 * mRxManage, a value goes to the view's returnPriSignOnlineList, and an error's message and code
 * go to onErr.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.mine

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class MineFragmentPresenterRequestPriSignOnlineListClosure(private val showDialog: Boolean,
                                private val presenter: MineFragmentPresenter,
                                context: Context?) : TLRxObserver<PriSignOnlineListModel.PriSignOnlineListReturn>(context, showDialog) {
override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
        }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(t: PriSignOnlineListModel.PriSignOnlineListReturn) {
        presenter.mView.returnPriSignOnlineList(t)
    }

    override fun _onCompleted() {
    }
}
