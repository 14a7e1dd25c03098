/*
 * Handles results of a held-funds list request, refreshing or appending on adapterHold as
 * isRefresh says, after passing each result to the view. On success it updates pageSizeHold when
 * given and ends load-more on a short or missing page. On error it reports the message and, for
 * load-more, steps pageHold back.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import io.reactivex.disposables.Disposable

/**
 * 持有基金观察者
 */
class FundSelectConversionInPresenterTempRequesHoldFundListClosure(private val showDialog: Boolean, private val presenter: FundSelectConversionInPresenterTemp, private val isRefresh: Boolean, context: Context) :
        TLRxObserver<FundSelectConversionInModel.ConvertTarFundListReturn>(context, showDialog) {

    override fun _onCompleted() {
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
        presenter.adapterHold.setEnableLoadMore(true)
        // Only a load-more failure changes paging: pageHold 2 becomes 1, 1 stays 1, then
        // loadMoreFail is called on the adapter.
        if (!isRefresh) {
            if (presenter.pageHold > 1) {
                presenter.pageHold--
            }
            presenter.adapterHold.loadMoreFail()
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(convertTarFundListReturn: FundSelectConversionInModel.ConvertTarFundListReturn) {
        presenter.mView.returnConvertTarFundList(convertTarFundListReturn)
        presenter.adapterHold.setEnableLoadMore(true)
        // Without page_size, the previous pageSizeHold is used for the short-page check below.
        if (convertTarFundListReturn.page_size != null)
            presenter.pageSizeHold = convertTarFundListReturn.page_size
        val data = convertTarFundListReturn.data
        if (data != null) {
            if (isRefresh) {
                presenter.onRefreshListHold(data)
            } else {
                presenter.onLoadMoreListHold(data)
                // With pageSizeHold 10, a page of 7 ends paging, while a page of 10 leaves
                // load-more enabled.
                if (data.size < presenter.pageSizeHold) {
                    presenter.adapterHold.loadMoreComplete()
                    presenter.adapterHold.setEnableLoadMore(false)
                } else {
                    presenter.adapterHold.loadMoreComplete()
                }
            }
        } else {
            // Null data disables load-more, even after a refresh.
            presenter.adapterHold.loadMoreComplete()
            presenter.adapterHold.setEnableLoadMore(false)
        }
    }

}
