/*
 * Handles the all-funds response of the nested request and always treats it as a refresh. Returned
 * data replaces the list through onRefreshListAll, and page_size, when present, updates
 * pageSizeAll. Unlike the all-funds load-more closure, it never changes pageAll, never calls
 * loadMoreComplete or loadMoreFail, and never disables load-more.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

/**
 * @desc 嵌套请求返回后刷新全部基金列表
 */
class FundSelectConversionInPresenterRequesForNestedClosure3(private val showDialog: Boolean,
                                 private val  presenter: FundSelectConversionInPresenter,
                                 context: Context
) : TLRxObserver<FundSelectConversionInModel.ConvertTarFundListReturn>(context,showDialog)  {
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(convertTarFundListReturn: FundSelectConversionInModel.ConvertTarFundListReturn) {
        presenter.mView.returnConvertTarFundList(convertTarFundListReturn)
        presenter.adapterAll.setEnableLoadMore(true)
        if (convertTarFundListReturn.page_size != null) {
            presenter.pageSizeAll = convertTarFundListReturn.page_size!!
        }
        val list = convertTarFundListReturn.data
        // Null data leaves the current list in place, with load-more already switched back on
        // above.
        if (list != null) {
            presenter.onRefreshListAll(list)
        }
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
        // Errors only report and re-enable load-more; pageAll and the list stay as they were.
        presenter.adapterAll.setEnableLoadMore(true)
    }

    override fun _onCompleted() {
    }
}
