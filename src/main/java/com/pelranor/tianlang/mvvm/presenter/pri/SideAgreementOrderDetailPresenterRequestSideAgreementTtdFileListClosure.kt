/*
 * Receives the result of a request for a side agreement's signing file list and hands it to the
 * presenter's view.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.pri.SideAgreementOrderDetailModel

import io.reactivex.disposables.Disposable

/**
 * 补充协议-获取TTD签署文件列表
 */

class SideAgreementOrderDetailPresenterRequestSideAgreementTtdFileListClosure(
        private val showDialog: Boolean,
        private val presenter: SideAgreementOrderDetailPresenter,
        private val ttdOrderId: String,
        context: Context
) : TLRxObserver<SideAgreementOrderDetailModel.SideAgreementTtdFileListReturn>(context,showDialog){

    /**
     * The message and code are dropped, and the view gets only the order id this observer was
     * built with, so it can tell which order's files failed.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onSmOrderTtdFilesError(ttdOrderId)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(sideAgreementTtdFileListReturn: SideAgreementOrderDetailModel.SideAgreementTtdFileListReturn) {
        presenter.mView.returnSideAgreementTtdFileList(sideAgreementTtdFileListReturn)
    }

    /**
     * Nothing happens on completion, because the list already reached the view in _onNext.
     */
    override fun _onCompleted() {
    }

}
