/*
 * Handles the response to one request for the optional fund list. It forwards results and errors
 * to the presenter's view and adds its subscription to the presenter's mRxManage. It also updates
 * the load-more state of the presenter's adapterOptional. isRefresh decides whether returned data
 * replaces the list or is appended to it.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class FundSelectConversionInPresenterTempRequesOptionalFundListClosure(val showDialog: Boolean, val presenter: FundSelectConversionInPresenterTemp, val isRefresh: Boolean, context: Context?) : TLRxObserver<FundSelectConversionInModel.ConvertTarFundListReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
        presenter.adapterOptional.setEnableLoadMore(true)
        if (!isRefresh) {
            // Only on load-more, pageOptional goes back by one but never below 1: for example, 3
            // becomes 2, while 1 stays 1.
            if (presenter.pageOptional > 1) {
                presenter.pageOptional--
            }
            presenter.adapterOptional.loadMoreFail()
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(convertTarFundListReturn: FundSelectConversionInModel.ConvertTarFundListReturn) {
        presenter.mView.returnConvertTarFundList(convertTarFundListReturn)
        presenter.adapterOptional.setEnableLoadMore(true)
        // A missing page_size keeps the previous pageSizeOptional.
        convertTarFundListReturn.page_size?.run {
            presenter.pageSizeOptional = this
        }
        convertTarFundListReturn.data?.run {
            if (isRefresh) {
                presenter.onRefreshListOptional(this)
            } else {
                presenter.onLoadMoreListOptional(this)
                // A page shorter than pageSizeOptional counts as the last one: for example, 7
                // items with a page size of 10 turns load-more off.
                if (size < presenter.pageSizeOptional) {
                    //数量不够，加载完毕
                    presenter.adapterOptional.loadMoreComplete()
                    presenter.adapterOptional.setEnableLoadMore(false)
                } else {
                    presenter.adapterOptional.loadMoreComplete()
                }
            }
        } ?: run {
            presenter.adapterOptional.loadMoreComplete()
            presenter.adapterOptional.setEnableLoadMore(false)
        }
    }

    override fun _onCompleted() {

    }
}
