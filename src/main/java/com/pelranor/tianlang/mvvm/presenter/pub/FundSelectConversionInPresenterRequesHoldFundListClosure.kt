/*
 * Receives one page of the held-funds list and applies it to adapterHold, pageHold and
 * pageSizeHold on the presenter. A refresh replaces the list through onRefreshListHold, while a
 * load-more appends through onLoadMoreListHold and then finishes the footer. Responses also reach
 * the view through returnConvertTarFundList, and errors go to onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class FundSelectConversionInPresenterRequesHoldFundListClosure(private val showDialog: Boolean,
                                  private val presenter: FundSelectConversionInPresenter,
                                  private val isRefresh: Boolean,
                                  context: Context
) : TLRxObserver<FundSelectConversionInModel.ConvertTarFundListReturn>(context,showDialog)  {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
        presenter.adapterHold.setEnableLoadMore(true)
        // Only a load-more failure steps pageHold back, and never below 1; for example, 2 becomes
        // 1. It then marks the footer as failed.
        if (!isRefresh){
            if (presenter.pageHold>1){
                --presenter.pageHold
            }
            presenter.adapterHold.loadMoreFail()
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(convertTarFundListReturn: FundSelectConversionInModel.ConvertTarFundListReturn) {
        presenter.mView.returnConvertTarFundList(convertTarFundListReturn)
        // Switched on before the branches so that a short page or null data can turn it off again.
        presenter.adapterHold.setEnableLoadMore(true)
        if (convertTarFundListReturn.page_size!=null){
            presenter.pageSizeHold = convertTarFundListReturn.page_size!!
        }
        val list = convertTarFundListReturn.data
        if (list!=null){
            if (isRefresh){
                presenter.onRefreshListHold(list)
            }else{
                presenter.onLoadMoreListHold(list)
                // With a pageSizeHold of 10, a page of 4 items ends paging, while a full 10 keeps
                // load-more available.
                if (list.size < presenter.pageSizeHold) {
                    //已加载全部数据
                    presenter.adapterHold.loadMoreComplete()
                    presenter.adapterHold.setEnableLoadMore(false)
                } else {
                    //还有更多
                    presenter.adapterHold.loadMoreComplete()
                }
            }
        }else{
            //没有返回数据，说明没有更多了
            presenter.adapterHold.loadMoreComplete()
            // Null data ends paging on both refresh and load-more, unlike a non-null refresh,
            // which keeps it on.
            presenter.adapterHold.setEnableLoadMore(false)
        }
    }

    override fun _onCompleted() {
    }
}
