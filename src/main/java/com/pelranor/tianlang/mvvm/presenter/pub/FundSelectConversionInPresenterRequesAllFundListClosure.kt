/*
 * Receives one page of the all-funds list and applies it to the presenter's all-funds adapter and
 * paging counters. With isRefresh the page replaces the list through onRefreshListAll; otherwise
 * it is appended through onLoadMoreListAll, and its size decides whether load-more stays on. Every
 * response is also passed to the view through returnConvertTarFundList, and every error goes to
 * onMsg. The closure reads and writes presenter.pageAll, pageSizeAll and adapterAll, which it
 * shares with the code that starts the request.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class FundSelectConversionInPresenterRequesAllFundListClosure(private val showDialog: Boolean,
                                 private val presenter: FundSelectConversionInPresenter,
                                 private val isRefresh: Boolean,
                                 context: Context
                                    ) : TLRxObserver<FundSelectConversionInModel.ConvertTarFundListReturn>(context,showDialog){
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
        presenter.adapterAll.setEnableLoadMore(true)
        // A failed refresh leaves the page counter and load-more footer alone; only a failed
        // load-more is rolled back.
        if (!isRefresh){
            // Undoes one page step without going below 1; for example, 3 becomes 2, and 1 stays 1.
            if (presenter.pageAll>1){
                --presenter.pageAll
            }
            presenter.adapterAll.loadMoreFail()
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(convertTarFundListReturn: FundSelectConversionInModel.ConvertTarFundListReturn) {
        presenter.mView.returnConvertTarFundList(convertTarFundListReturn)
        // Load-more is switched on first so that the branches below can switch it off again.
        presenter.adapterAll.setEnableLoadMore(true)
        if (convertTarFundListReturn.page_size!=null){
            presenter.pageSizeAll = convertTarFundListReturn.page_size!!
        }
        val list = convertTarFundListReturn.data
        if (list!=null){
            if (isRefresh){
                presenter.onRefreshListAll(list)
            }else{
                presenter.onLoadMoreListAll(list)
                // Compares against the page size just updated above when the server sent one; for
                // example, with 20 per page, 7 items end paging and 20 items leave it on.
                if (list.size < presenter.pageSizeAll) {
                    //已加载全部数据
                    presenter.adapterAll.loadMoreComplete()
                    presenter.adapterAll.setEnableLoadMore(false)
                } else {
                    //还有更多
                    presenter.adapterAll.loadMoreComplete()
                }
            }
        }else{
            //没有返回数据，说明没有更多了
            presenter.adapterAll.loadMoreComplete()
            // A refresh that returns a non-null list keeps load-more on whatever its size; only
            // this branch or a short page turns it off.
            presenter.adapterAll.setEnableLoadMore(false)
        }
    }

    override fun _onCompleted() {
    }
}
