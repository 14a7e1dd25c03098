/*
 * Observer for linking privacy proofs. The Disposable is added to mRxManage, the reply goes to
 * returnPriProveRelateToProve, and a failure calls onPriProveRelateToProveFail with no arguments.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineUploadMultipleImagesModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * 隐私证明关联
 */
class PriSignOnlineUploadMultipleImagesPresenterRequestPriProveRelateToProveClosure(private val showDialog: Boolean,
                                    private val presenter: PriSignOnlineUploadMultipleImagesPresenter, context: Context?) : TLRxObserver<PriSignOnlineUploadMultipleImagesModel.PriProveRelateToProveReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        // The server message and code are dropped here, so the view is told only that linking
        // failed, not why.
        presenter.mView.onPriProveRelateToProveFail()

    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(priProveRelateToProveReturn: PriSignOnlineUploadMultipleImagesModel.PriProveRelateToProveReturn) {
        presenter.mView.returnPriProveRelateToProve(priProveRelateToProveReturn)

    }

    override fun _onCompleted() {}
}
