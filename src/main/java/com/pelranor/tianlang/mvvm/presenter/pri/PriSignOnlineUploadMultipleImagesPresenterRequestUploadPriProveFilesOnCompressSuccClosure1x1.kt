/*
 * Observer for uploading one compressed proof image, bound to the list item bean it updates. On
 * success or failure it clears isUploading, sets uploadStatus, refreshes the adapter and reruns
 * presenter.checkConditions, and only then tells the view. This lets the list and the presenter's
 * condition check show the new state first.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineUploadFilesModel
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineUploadMultipleImagesModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

//隐私证明 上传文件
class PriSignOnlineUploadMultipleImagesPresenterRequestUploadPriProveFilesOnCompressSuccClosure1x1(private val showDialog: Boolean, private val presenter: PriSignOnlineUploadMultipleImagesPresenter//承载的Presenter
                                  , private val bean: PriSignOnlineUploadFilesModel.PriSignOnlineUploadImagesCustomBean, context: Context?) : TLRxObserver<PriSignOnlineUploadMultipleImagesModel.UpLoadPriProveFilesReturn>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        // 4 is the same status value that the empty-result branch of _onNext sets.
        bean.uploadStatus = 4
        bean.isUploading = false
        presenter.adapter.notifyDataSetChanged()
        presenter.checkConditions()
        presenter.mView.onUploadPriProveFilesUnknownError()

    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(upLoadPriProveFilesReturn: PriSignOnlineUploadMultipleImagesModel.UpLoadPriProveFilesReturn) {
        // Only the first entry of data.suc is read. A null data, a null suc or an empty list all
        // count as a failed upload.
        val suc = upLoadPriProveFilesReturn.data?.suc?.firstOrNull()
        if (suc != null){
            // A missing url or id is stored as an empty string, not null.
            bean.imageUrl = suc.file_url ?: ""//图片地址
            bean.imageId = suc.id ?: ""//图片id
            // 3 is written only on this success path; both failure paths write 4.
            bean.uploadStatus = 3
            bean.isUploading = false
            presenter.adapter.notifyDataSetChanged()
            presenter.checkConditions()
            presenter.mView.returnUploadPriProveFiles(upLoadPriProveFilesReturn)
        }else{
            bean.uploadStatus = 4
            bean.isUploading = false
            presenter.adapter.notifyDataSetChanged()
            presenter.checkConditions()
            // This callback is distinct from onUploadPriProveFilesUnknownError, which _onError
            // uses.
            presenter.mView.onUploadPriProveFilesError()
        }

    }

    override fun _onCompleted() {}
}
