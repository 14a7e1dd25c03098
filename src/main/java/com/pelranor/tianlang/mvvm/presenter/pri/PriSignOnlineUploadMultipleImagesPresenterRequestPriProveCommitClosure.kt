/*
 * Observer for the privacy-proof commit request. Each Disposable is added to the presenter's
 * mRxManage, a reply goes to the view's returnPriProveCommit, and an error's message and code go
 * to onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineUploadMultipleImagesModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

//提交隐私证明
class PriSignOnlineUploadMultipleImagesPresenterRequestPriProveCommitClosure(private val showDialog: Boolean, private val presenter: PriSignOnlineUploadMultipleImagesPresenter//承载的Presenter
                             , context: Context?
) : TLRxObserver<PriSignOnlineUploadMultipleImagesModel.PriProveCommitReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        // Errors here go to onMsg, while the list query observer sends its errors to onErr.
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(priProveCommitReturn: PriSignOnlineUploadMultipleImagesModel.PriProveCommitReturn) {
        presenter.mView.returnPriProveCommit(priProveCommitReturn)
    }

    override fun _onCompleted() {}
}
