/*
 * Handles results of a K50 fund list request, refreshing or appending on adapterK50 as isRefresh
 * says, after passing each result to the view. On success it updates pageSizeK50 when given and
 * ends load-more on a short or missing page. On error it reports the message and, for load-more,
 * steps pageK50 back.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import io.reactivex.disposables.Disposable

/**
 * 自选50观察者
 */
class FundSelectConversionInPresenterTempRequesK50FundListClosure(private val showDialog: Boolean, private val presenter: FundSelectConversionInPresenterTemp, private val isRefresh: Boolean, context: Context) :
        TLRxObserver<FundSelectConversionInModel.ConvertTarFundListReturn>(context, showDialog) {

    override fun _onCompleted() {
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
        presenter.adapterK50.setEnableLoadMore(true)
        // A failed refresh keeps pageK50; a failed load-more lowers it by one but not below 1 (4
        // becomes 3), then calls loadMoreFail.
        if (!isRefresh) {
            if (presenter.pageK50 > 1) {
                presenter.pageK50--
            }
            presenter.adapterK50.loadMoreFail()
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(convertTarFundListReturn: FundSelectConversionInModel.ConvertTarFundListReturn) {
        presenter.mView.returnConvertTarFundList(convertTarFundListReturn)
        presenter.adapterK50.setEnableLoadMore(true)
        // A missing page_size keeps the earlier pageSizeK50 for the check below.
        if (convertTarFundListReturn.page_size != null)
            presenter.pageSizeK50 = convertTarFundListReturn.page_size
        val data = convertTarFundListReturn.data
        if (data != null) {
            if (isRefresh) {
                presenter.onRefreshListK50(data)
            } else {
                presenter.onLoadMoreListK50(data)
                // With pageSizeK50 50, a page of 30 marks the end, while a full page of 50 keeps
                // load-more enabled.
                if (data.size < presenter.pageSizeK50) {
                    presenter.adapterK50.loadMoreComplete()
                    presenter.adapterK50.setEnableLoadMore(false)
                } else {
                    presenter.adapterK50.loadMoreComplete()
                }
            }
        } else {
            // Null data disables load-more for both refresh and load-more results.
            presenter.adapterK50.loadMoreComplete()
            presenter.adapterK50.setEnableLoadMore(false)
        }
    }

}
