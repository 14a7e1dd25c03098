/*
 * Receives the reply to a request that deletes an uploaded privacy-proof file. The success reply
 * goes to the presenter's view together with the isAssetsProof flag and the list position captured
 * at construction, so the view can tell which entry the reply belongs to.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineUploadMultipleImagesModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

//删除隐私证明接口
class PriSignOnlineUploadMultipleImagesPresenterRequestDeletePriProveFilesClosure(private val showDialog: Boolean, private val presenter: PriSignOnlineUploadMultipleImagesPresenter//承载的Presenter
                                , private val isAssetsProof: Boolean
                                , private val position: Int
                                , context: Context?
) : TLRxObserver<PriSignOnlineUploadMultipleImagesModel.DeletePriProveFilesReturn>(context, showDialog) {
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(deletePriProveFilesReturn: PriSignOnlineUploadMultipleImagesModel.DeletePriProveFilesReturn) {
        presenter.mView.returnDeletePriProveFiles(isAssetsProof, position, deletePriProveFilesReturn)
    }

    override fun _onCompleted() {}
    /**
     * This override passes nothing to the view, so a failed delete gets no callback from this
     * class.
     */
    override fun _onError(message: String, messageCode: String) {
    }
}
