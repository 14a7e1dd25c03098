package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pub.DxChooseMoreModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * 优选基金 - 更多：列表请求的订阅类，刷新或追加列表并维护加载更多的状态
 */
class DxyxListObserver(showDialog: Boolean,
                       private val presenter: DxChooseMorePresenter,
                       private val isRefresh: Boolean,
                       context: Context) : TLRxObserver<DxChooseMoreModel.PublicDXYXReturn>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
        presenter.adapter.setEnableLoadMore(true)
        if (!isRefresh) {
            if (presenter.page > 1) {
                presenter.page--
            }
            presenter.adapter.loadMoreFail()
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(dxyxReturn: DxChooseMoreModel.PublicDXYXReturn) {
        presenter.adapter.setEnableLoadMore(true)
        val data = dxyxReturn.data
        if (isRefresh) {
            presenter.onRefreshList(data)
        } else {
            presenter.onLoadMoreList(data)
        }
        presenter.adapter.loadMoreComplete()
        if (data == null || data.size < presenter.pageSize) {
            presenter.adapter.setEnableLoadMore(false)
        }
    }

    override fun _onCompleted() {
    }
}
