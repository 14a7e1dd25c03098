/*
 * Handles the response of one paged request for the recommend investment list, and mirrors the
 * full-list subscriber. Results go to the view first, and then isRefresh chooses between
 * onRefreshListRecommend and onLoadMoreListRecommend. The adapter's load-more state follows the
 * size of the page that came back. The subscription is tracked in mRxManage. A failed load-more
 * lowers presenter.page again, but never below 1.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundListModel
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber

import io.reactivex.disposables.Disposable

class InvestmentFundListPresenterRequestRecommendInvestmentListClosure(private val showDialog: Boolean, private val presenter: InvestmentFundListPresenter, private val isRefresh: Boolean, context: Context) : LoginAwareSubscriber<InvestmentFundListModel.RecommendInvestmentListReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
        // Load-more is re-enabled on any error, so the user can retry.
        presenter.adapter.setEnableLoadMore(true)
        if (!isRefresh) {
            // roll back the page that failed to load
            if (presenter.page > 1) {
                presenter.page--
            }
            presenter.adapter.loadMoreFail()
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(recommendInvestmentListReturn: InvestmentFundListModel.RecommendInvestmentListReturn) {
        presenter.mView.returnRecommendInvestmentList(recommendInvestmentListReturn)
        presenter.adapter.setEnableLoadMore(true)

        if (null != recommendInvestmentListReturn.page_size) {
             // The server's page_size, when present, overrides the threshold used in the size
             // check below.
             presenter.pageSize = recommendInvestmentListReturn.page_size!!
        }

        if (null != recommendInvestmentListReturn.data) {
            if (isRefresh) {
                presenter.onRefreshListRecommend(recommendInvestmentListReturn.data!!)
            } else {
                presenter.onLoadMoreListRecommend(recommendInvestmentListReturn.data!!)
                // Fewer rows than pageSize marks the last page. With pageSize 20, 12 rows disable
                // load-more, and 20 rows keep it on.
                if (recommendInvestmentListReturn.data!!.size < presenter.pageSize) {
                    presenter.adapter.loadMoreComplete()
                    presenter.adapter.setEnableLoadMore(false)
                } else {
                    presenter.adapter.loadMoreComplete()
                }
            }
        } else {
            // Null data ends paging, even after a refresh.
            presenter.adapter.loadMoreComplete()
            presenter.adapter.setEnableLoadMore(false)
        }
    }

    override fun _onCompleted() {
    }
}
