package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineUploadMultipleImagesModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable
import okhttp3.MultipartBody

/**
 *@功能: 私募证明文件：上传、关联、查询、删除、提交
 */
interface PriSignOnlineUploadMultipleImagesContract {

    interface Model : BaseModel2 {
        fun requestPriProveList(proveId: String): Observable<PriSignOnlineUploadMultipleImagesModel.PriProveListReturn>
        fun requestUploadPriProveFiles(file: MultipartBody.Part, type: MultipartBody.Part): Observable<PriSignOnlineUploadMultipleImagesModel.UpLoadPriProveFilesReturn>
        fun requestPriProveRelateToProve(proveId: String, fileUrl: String): Observable<PriSignOnlineUploadMultipleImagesModel.PriProveRelateToProveReturn>
        fun requestDeletePriProveFiles(fileId: String): Observable<PriSignOnlineUploadMultipleImagesModel.DeletePriProveFilesReturn>
        fun requestPriProveCommit(proveId: String): Observable<PriSignOnlineUploadMultipleImagesModel.PriProveCommitReturn>
    }

    interface View : BaseView {
        fun returnPriProveList(priProveListReturn: PriSignOnlineUploadMultipleImagesModel.PriProveListReturn)
        fun returnUploadPriProveFiles(upLoadPriProveFilesReturn: PriSignOnlineUploadMultipleImagesModel.UpLoadPriProveFilesReturn)
        fun onUploadPriProveFilesError()
        fun onUploadPriProveFilesUnknownError()
        fun returnPriProveRelateToProve(priProveRelateToProveReturn: PriSignOnlineUploadMultipleImagesModel.PriProveRelateToProveReturn)
        fun onPriProveRelateToProveFail()
        fun returnDeletePriProveFiles(isAssetsProof: Boolean, position: Int, deletePriProveFilesReturn: PriSignOnlineUploadMultipleImagesModel.DeletePriProveFilesReturn)
        fun returnPriProveCommit(priProveCommitReturn: PriSignOnlineUploadMultipleImagesModel.PriProveCommitReturn)
    }

    abstract class Presenter : BasePresenter2<View, Model>()
}
