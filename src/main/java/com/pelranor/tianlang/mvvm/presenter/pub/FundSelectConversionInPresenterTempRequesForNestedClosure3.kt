/*
 * Observes an all-funds list request and always replaces the all-funds list with the result,
 * whatever the load-more state. Unlike the paging observers, it takes no isRefresh flag and never
 * calls loadMoreComplete or loadMoreFail. Each result still goes to the view, and pageSizeAll is
 * updated when given.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import io.reactivex.disposables.Disposable

/**
 * 获取全部基金第一页数据，拿到数据后总是刷新列表
 */
class FundSelectConversionInPresenterTempRequesForNestedClosure3(private val showDialog: Boolean, private val presenter: FundSelectConversionInPresenterTemp, context: Context) :
        TLRxObserver<FundSelectConversionInModel.ConvertTarFundListReturn>(context, showDialog) {

    override fun _onCompleted() {
    }

    override fun _onError(message: String, messageCode:String) {
        presenter.mView.onMsg(message,messageCode)
        // Errors only re-enable load-more; pageAll is not touched.
        presenter.adapterAll.setEnableLoadMore(true)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(convertTarFundListReturn: FundSelectConversionInModel.ConvertTarFundListReturn) {
         presenter.mView.returnConvertTarFundList(convertTarFundListReturn)
        presenter.adapterAll.setEnableLoadMore(true)
        if (convertTarFundListReturn.page_size != null)
            presenter.pageSizeAll = convertTarFundListReturn.page_size
        val data = convertTarFundListReturn.data
        // Null data leaves the list and the load-more state as they are.
        if (data != null) {
            presenter.onRefreshListAll(data)
        }
    }

}
