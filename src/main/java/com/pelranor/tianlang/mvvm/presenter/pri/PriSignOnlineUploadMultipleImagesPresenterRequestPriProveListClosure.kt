/*
 * Observer for the privacy-proof list query, wired to the presenter the same way as its siblings.
 * The Disposable is added to mRxManage, the list reply goes to returnPriProveList, and failures go
 * to onErr with their message and code.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineUploadMultipleImagesModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * 查询隐私证明列表
 */
class PriSignOnlineUploadMultipleImagesPresenterRequestPriProveListClosure (
        private val showDialog: Boolean,
        private val presenter: PriSignOnlineUploadMultipleImagesPresenter,
        context: Context) : TLRxObserver<PriSignOnlineUploadMultipleImagesModel.PriProveListReturn>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(priProveListReturn: PriSignOnlineUploadMultipleImagesModel.PriProveListReturn) {
        presenter.mView.returnPriProveList(priProveListReturn)
    }

    override fun _onCompleted() {}
}
