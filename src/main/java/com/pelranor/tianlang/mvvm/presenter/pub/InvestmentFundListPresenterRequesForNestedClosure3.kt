/*
 * Handles a recommend list response that is always handled as a refresh. It has no isRefresh flag
 * and does no page rollback. Errors are reported through onErr instead of onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundListModel
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber

import io.reactivex.disposables.Disposable

class InvestmentFundListPresenterRequesForNestedClosure3(private val showDialog:Boolean, private val presenter: InvestmentFundListPresenter, context: Context): LoginAwareSubscriber<InvestmentFundListModel.RecommendInvestmentListReturn>(context,showDialog){
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message,messageCode)
        // Unlike the paged subscribers, this error path never calls loadMoreFail and leaves the
        // page number alone.
        presenter.adapter.setEnableLoadMore(true)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(recommendInvestmentListReturn: InvestmentFundListModel.RecommendInvestmentListReturn) {
        presenter.mView.returnRecommendInvestmentList(recommendInvestmentListReturn)
        presenter.adapter.setEnableLoadMore(true)

        if (null != recommendInvestmentListReturn.page_size) {
            // The stored pageSize is the value that load-more handlers compare page sizes against.
            presenter.pageSize = recommendInvestmentListReturn.page_size!!
        }

        // When data is null, the list is left as it was, and load-more stays enabled from the
        // earlier call.
        if (null != recommendInvestmentListReturn.data) {
                presenter.onRefreshListRecommend(recommendInvestmentListReturn.data!!)
        }

    }

    override fun _onCompleted() {
    }
}
