/*
 * Handles the result of a strategy-list request by forwarding the whole response to the view,
 * turning load-more back on and replacing the adapter's rows through the presenter's
 * onRefreshList. It works on presenter state (mView, adapter, pageSize, mRxManage) and keeps none
 * of its own. Errors go to the view's onErr and also re-enable load-more.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.pri.PrivateChooseModelOld

import io.reactivex.disposables.Disposable

class PrivateChoosePresenterOldRequesForNestedClosure3(
        private val presenter: PrivateChoosePresenterOld,
        private val showDialog: Boolean,
        context: Context,
        showProgress: Boolean
) :
        TLRxObserver<PrivateChooseModelOld.PrivateStrategyListReturn>(context, showProgress) {

    override fun _onError(message: String, messageCode: String) {

        presenter.mView.onErr(message, messageCode)
        presenter.adapter.setEnableLoadMore(true)
    }

    override fun _onSubscribe(d: Disposable?) {

        // Handing the disposable to the presenter's mRxManage keeps the subscription tracked by
        // the presenter.
        presenter.mRxManage.add(d)
    }

    override fun _onNext(`object`: PrivateChooseModelOld.PrivateStrategyListReturn) {

        presenter.mView.returnPrivateStrategyList(`object`)

        presenter.adapter.setEnableLoadMore(true)

        // pageSize keeps its earlier value when the response carries no page_size.
        if (`object`.page_size != null)
            presenter.pageSize = `object`.page_size


        val mList = `object`.data
        // A null data list leaves the adapter's rows unchanged, though the view has already
        // received the response.
        if (mList != null) {
            presenter.onRefreshList(mList)
        }
    }

    override fun _onCompleted() {

    }
}
