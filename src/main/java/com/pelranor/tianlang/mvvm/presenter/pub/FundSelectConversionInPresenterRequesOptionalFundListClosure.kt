/*
 * Receives one page of the optional-funds list and applies it to adapterOptional, pageOptional and
 * pageSizeOptional on the presenter. A refresh replaces the list through onRefreshListOptional,
 * and a load-more appends through onLoadMoreListOptional before the footer is settled. Each
 * response is also passed to the view through returnConvertTarFundList, and each error is reported
 * through onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class FundSelectConversionInPresenterRequesOptionalFundListClosure(private val showDialog: Boolean,
                                      private val  presenter: FundSelectConversionInPresenter,
                                      private val isRefresh: Boolean,
                                      context: Context
) : TLRxObserver<FundSelectConversionInModel.ConvertTarFundListReturn>(context,showDialog)  {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
        presenter.adapterOptional.setEnableLoadMore(true)
        // On a failed load-more, pageOptional is stepped back so that it matches the pages
        // actually shown, but the >1 guard keeps it at least 1. A failed refresh skips this.
        if (!isRefresh){
            if (presenter.pageOptional>1){
                --presenter.pageOptional
            }
            presenter.adapterOptional.loadMoreFail()
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(convertTarFundListReturn: FundSelectConversionInModel.ConvertTarFundListReturn) {
        presenter.mView.returnConvertTarFundList(convertTarFundListReturn)
        // Turned on first; only a short page or missing data later in this method turns it off.
        presenter.adapterOptional.setEnableLoadMore(true)
        if (convertTarFundListReturn.page_size!=null){
            presenter.pageSizeOptional = convertTarFundListReturn.page_size!!
        }
        val list = convertTarFundListReturn.data
        if (list!=null){
            if (isRefresh){
                presenter.onRefreshListOptional(list)
            }else{
                presenter.onLoadMoreListOptional(list)
                // Uses the server's page_size when one was sent, otherwise the earlier value; for
                // example, 15 items against a size of 20 ends paging.
                if (list.size < presenter.pageSizeOptional) {
                    //已加载全部数据
                    presenter.adapterOptional.loadMoreComplete()
                    presenter.adapterOptional.setEnableLoadMore(false)
                } else {
                    //还有更多
                    presenter.adapterOptional.loadMoreComplete()
                }
            }
        }else{
            //没有返回数据，说明没有更多了
            presenter.adapterOptional.loadMoreComplete()
            // A missing data field is taken as the end of the list even on refresh, so load-more
            // ends disabled.
            presenter.adapterOptional.setEnableLoadMore(false)
        }
    }

    override fun _onCompleted() {
    }
}
