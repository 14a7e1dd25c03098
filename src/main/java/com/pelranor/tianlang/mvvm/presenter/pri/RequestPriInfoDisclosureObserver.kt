package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.PrivateInformationDisclosureModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * 信息披露列表：刷新或加载更多后交给 [PrivateInformationDisclosurePresenter] 更新对应页签的列表
 */
class RequestPriInfoDisclosureObserver(showDialog: Boolean, private val presenter: PrivateInformationDisclosurePresenter,
                                       private val isTabTemp: Boolean, private val isRefresh: Boolean,
                                       context: Context) : TLRxObserver<PrivateInformationDisclosureModel.ReportReturn>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(reportReturn: PrivateInformationDisclosureModel.ReportReturn) {
        presenter.updataRVList(isRefresh, isTabTemp, reportReturn)
    }

    override fun _onError(message: String, messageCode: String) {
        val adapter = if (isTabTemp) presenter.adapterReportTemp else presenter.adapterReport
        if (isRefresh) {
            adapter.setEnableLoadMore(true)
        } else {
            if (isTabTemp) presenter.pageReportTemp-- else presenter.pageReport--
            adapter.loadMoreFail()
        }
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onCompleted() {
    }
}
