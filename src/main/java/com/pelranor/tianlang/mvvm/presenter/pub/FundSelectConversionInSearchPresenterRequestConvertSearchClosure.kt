/*
 * Routes one search response into the presenter: a success goes to the view, updates pageSize and
 * then replaces the list on refresh or appends it on load-more. A failure reports the message and,
 * for load-more only, steps the page counter back. The presenter's key is captured at construction
 * so a reply arriving after the key changes is ignored; the page counter, page size and adapter
 * state are shared with the presenter.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInSearchModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Observer for the conversion search request: hands the result to the view and
 * updates the presenter's paging and the adapter's load-more state.
 */
class FundSelectConversionInSearchPresenterRequestConvertSearchClosure(private val showDialog: Boolean,
                                   private val presenter: FundSelectConversionInSearchPresenter,
                                   private val isRefresh: Boolean,
                                   context: Context) : TLRxObserver<FundSelectConversionInSearchModel.SelectConversionInSearchReturn>(context, showDialog) {
    /**
     * Captured once, when the observer is built; _onNext compares it with the presenter's current
     * key.
     */
    private val key = presenter.key

    override fun _onError(message: String, messageCode: String) {
            this.presenter.adapter.setEnableLoadMore(true)
            if (!isRefresh) {
                // Keeps page at 1 or above, so a failed first page is never turned into page 0.
                if (this.presenter.page > 1) {
                    this.presenter.page--
                }
                this.presenter.adapter.loadMoreFail()
            }
            this.presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(selectConversionInSearchReturn: FundSelectConversionInSearchModel.SelectConversionInSearchReturn) {
        // A stale reply is dropped before it reaches the view, adapter or paging; _onError does no
        // such check.
        if (key != presenter.key) return
        presenter.mView.returnConvertSearch(selectConversionInSearchReturn)
        this.presenter.adapter.setEnableLoadMore(true)
        // A null page_size keeps the previous pageSize.
        if (selectConversionInSearchReturn.page_size != null) {
            this.presenter.pageSize = selectConversionInSearchReturn.page_size
        }
        val data = selectConversionInSearchReturn.data
        if (data != null) {
            if (isRefresh) {
                this.presenter.onRefreshList(data)
            } else {
                this.presenter.onLoadMoreList(data)
                // A short page ends paging; with pageSize 20, 12 items disable load-more, while 20
                // items leave it on.
                if (data.size < this.presenter.pageSize) {
                    this.presenter.adapter.loadMoreComplete()
                    this.presenter.adapter.setEnableLoadMore(false)
                } else {
                    this.presenter.adapter.loadMoreComplete()
                }
            }
        } else {
            // With no data list, load-more is stopped for refresh and load-more alike.
            this.presenter.adapter.loadMoreComplete()
            this.presenter.adapter.setEnableLoadMore(false)
        }
    }


    override fun _onCompleted() {

    }
}
