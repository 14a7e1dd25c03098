/*
 * Observes one page of the completed list and keeps the presenter's page, pageSize and adapter
 * load-more state in step with it. Success passes the response to the view, hands the rows to
 * updateList and decides whether more pages remain; failure reports the message and, on a
 * load-more, steps page back.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.pub

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRCompletedFragmentModel

import io.reactivex.disposables.Disposable

class PubTRCompletedFragmentPresenterRequestTRCompletedListClosure(showDialog: Boolean, val presenter: PubTRCompletedFragmentPresenter,
                                val isRefresh: Boolean, context: Context) : TLRxObserver<PubTRCompletedFragmentModel.PubTRCompletedReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
        presenter.adapter.setEnableLoadMore(true)
        // A refresh failure leaves page alone and does not call loadMoreFail.
        if (!isRefresh) {
            // roll back the page that failed to load
            if (presenter.page > 1) {
                // Page 3 becomes 2; page is never lowered below 1.
                presenter.page -= 1
            }
            presenter.adapter.loadMoreFail()

        }
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(pubTRCompletedReturn: PubTRCompletedFragmentModel.PubTRCompletedReturn) {
        presenter.mView.returnTRCompletedList(pubTRCompletedReturn)

        presenter.adapter.setEnableLoadMore(true)
        // A null page_size keeps the previous pageSize.
        if (null != pubTRCompletedReturn.page_size) {
            presenter.pageSize = pubTRCompletedReturn.page_size
        }
        val trCompletedList = pubTRCompletedReturn.data
        presenter.updateList(isRefresh, trCompletedList)
        // a short or empty page means there is nothing more to load
        if (null != trCompletedList && trCompletedList.size > 0) {
            // With pageSize 10, a page of 7 rows ends paging, while exactly 10 rows keeps
            // load-more on.
            if (trCompletedList.size < presenter.pageSize) {
                presenter.adapter.loadMoreComplete()
                presenter.adapter.setEnableLoadMore(false)
            } else {
                presenter.adapter.loadMoreComplete()
            }
        } else {
            presenter.adapter.loadMoreComplete()
            presenter.adapter.setEnableLoadMore(false)
        }
    }

    override fun _onCompleted() {}

}
