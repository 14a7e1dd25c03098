/*
 * Observer for a paged strategy-list request, where isRefresh picks between replacing the list and
 * appending a page. On success it forwards the response to the view, updates pageSize, then
 * refreshes or appends through the presenter and settles the adapter's load-more state. A failed
 * load-more lowers presenter.page and marks the load as failed, while a failed refresh only
 * reports the message.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.pri.PrivateChooseModelOld

import io.reactivex.disposables.Disposable

class PrivateChoosePresenterOldRequestPrivateStrategyListClosure(type: PrivateChoosePresenterOld, isRefresh: Boolean, dialog: Boolean, context: Context,showProgress: Boolean) :
        TLRxObserver<PrivateChooseModelOld.PrivateStrategyListReturn>(context,showProgress) {

    private val presenter: PrivateChoosePresenterOld
    private val isRefresh: Boolean
    private val showDialog: Boolean

    init {
        this.presenter = type
        this.isRefresh = isRefresh
        this.showDialog = dialog
    }

    override fun _onError(message: String, messageCode: String) {

        presenter.mView.onMsg(message, messageCode)

        presenter.adapter.setEnableLoadMore(true)

        // 如果刷新等于false则等同于加载更多
        if (!isRefresh) {
            // Lowers page by one only when it is above 1: 3 becomes 2, but 1 stays 1.
            if (presenter.page > 1)
                presenter.page--
            presenter.adapter.loadMoreFail()
        }
    }

    override fun _onSubscribe(d: Disposable?) {

        presenter.mRxManage.add(d)
    }

    override fun _onNext(`object`: PrivateChooseModelOld.PrivateStrategyListReturn) {

        presenter.mView.returnPrivateStrategyList(`object`)

        presenter.adapter.setEnableLoadMore(true)

        if (`object`.page_size != null)
            presenter.pageSize = `object`.page_size

        val mList = `object`.data
        if (mList != null) {
            if (isRefresh) {
                presenter.onRefreshList(mList)
            } else {
                presenter.onLoadMoreList(mList)
                // A page shorter than pageSize counts as the last one: with pageSize 10, 7 items
                // end loading and turn load-more off, while 10 items leave it on.
                if (mList.size < presenter.pageSize) {
                    presenter.adapter.loadMoreComplete()
                    presenter.adapter.setEnableLoadMore(false)// 加载完了就禁止，不让其再转菊花
                } else {
                    presenter.adapter.loadMoreComplete()
                }
            }
        } else {
            // This branch runs for refresh and load-more alike, so a refresh that returns no data
            // also switches load-more off.
            presenter.adapter.loadMoreComplete()// 没数据了，加载完成
            presenter.adapter.setEnableLoadMore(false)// 加载完了就禁止，不让其再转菊花
        }

    }

    override fun _onCompleted() {

    }
}
