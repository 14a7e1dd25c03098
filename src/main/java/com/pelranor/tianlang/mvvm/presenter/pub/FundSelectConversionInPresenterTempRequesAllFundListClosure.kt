/*
 * Handles results of an all-funds list request, either replacing the list (isRefresh true) or
 * appending a page to adapterAll. Each result first goes to the view, then pageSizeAll, pageAll
 * and the adapter's load-more state are updated. Subscriptions are registered with
 * presenter.mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import io.reactivex.disposables.Disposable

/**
 * 全部基金观察者
 */
class FundSelectConversionInPresenterTempRequesAllFundListClosure(private val showDialog: Boolean, private val presenter: FundSelectConversionInPresenterTemp, private val isRefresh: Boolean, context: Context) :
        TLRxObserver<FundSelectConversionInModel.ConvertTarFundListReturn>(context, showDialog) {

    override fun _onCompleted() {
    }

    override fun _onError(message: String, messageCode:String) {
        presenter.mView.onMsg(message,messageCode)
        presenter.adapterAll.setEnableLoadMore(true)
        // A failed refresh leaves paging alone; a failed load-more lowers pageAll, never below 1
        // (3 becomes 2, 1 stays 1), and marks the adapter's load-more as failed.
        if (!isRefresh) {
            if (presenter.pageAll > 1) {
                presenter.pageAll--
            }
            presenter.adapterAll.loadMoreFail()
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(convertTarFundListReturn: FundSelectConversionInModel.ConvertTarFundListReturn) {
        presenter.mView.returnConvertTarFundList(convertTarFundListReturn)
        presenter.adapterAll.setEnableLoadMore(true)
        // A null page_size keeps the earlier pageSizeAll.
        if (convertTarFundListReturn.page_size != null)
            presenter.pageSizeAll = convertTarFundListReturn.page_size
        val data = convertTarFundListReturn.data
        if (data != null) {
            if (isRefresh) {
                presenter.onRefreshListAll(data)
            } else {
                presenter.onLoadMoreListAll(data)
                // A short page ends paging: with pageSizeAll 20, 12 items disables further
                // load-more, while 20 items keeps it on.
                if (data.size < presenter.pageSizeAll) {
                    presenter.adapterAll.loadMoreComplete()
                    presenter.adapterAll.setEnableLoadMore(false)
                } else {
                    presenter.adapterAll.loadMoreComplete()
                }
            }
        } else {
            // Null data ends paging, whether this was a refresh or a load-more.
            presenter.adapterAll.loadMoreComplete()
            presenter.adapterAll.setEnableLoadMore(false)
        }
    }

}
