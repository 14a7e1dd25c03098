package com.pelranor.tianlang.mvvm.presenter.mine

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pub.OptionalFundModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * 公募自选列表（一页）取回后更新该表；不足一页说明没有更多，请求结束后可再加载下一页
 */
class requestOptionalFundListObserver(
    showDialog: Boolean,
    private val presenter: PubAndPriOptionalPresenter,
    private val isTabCurrency: Boolean,
    private val isRefresh: Boolean,
    context: Context
) : TLRxObserver<OptionalFundModel.OptionalFundListReturn>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(optionalFundListReturn: OptionalFundModel.OptionalFundListReturn) {
        val hasMore = (optionalFundListReturn.data?.size ?: 0) >= presenter.pageSize
        if (isTabCurrency) {
            presenter.hasMoreCurrency = hasMore
        } else {
            presenter.hasMore = hasMore
        }
        presenter.updataUIList(optionalFundListReturn, isTabCurrency, isRefresh)
    }

    override fun _onError(message: String, messageCode: String) {
        loadFinished()
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onCompleted() {
        loadFinished()
    }

    private fun loadFinished() {
        if (isTabCurrency) {
            presenter.isLoadingCurrency = false
        } else {
            presenter.isLoading = false
        }
    }
}
