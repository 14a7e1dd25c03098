package com.pelranor.tianlang.mvvm.presenter.pri

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.mvvm.contract.pri.PriSignOnlineUploadMultipleImagesContract
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineUploadFilesModel
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * 私募证明文件：上传选取的图片并关联到证明，查询、删除、提交
 */
class PriSignOnlineUploadMultipleImagesPresenter : PriSignOnlineUploadMultipleImagesContract.Presenter() {

    /** 展示文件的列表 */
    lateinit var adapter: RecyclerView.Adapter<*>

    /** 提交按钮：有图片正在上传时不可点 */
    lateinit var btnCommit: View

    val images = arrayListOf<PriSignOnlineUploadFilesModel.PriSignOnlineUploadImagesCustomBean>()

    fun checkConditions() {
        btnCommit.isEnabled = images.none { it.isUploading }
    }

    fun requestPriProveList(proveId: String, showDialog: Boolean) {
        mModel.requestPriProveList(proveId).subscribe(PriSignOnlineUploadMultipleImagesPresenterRequestPriProveListClosure(showDialog, this, mContext))
    }

    fun requestUploadPriProveFiles(bean: PriSignOnlineUploadFilesModel.PriSignOnlineUploadImagesCustomBean, showDialog: Boolean) {
        bean.isUploading = true
        images.add(bean)
        checkConditions()
        val file = File(bean.imagePath)
        val part = MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("image/*"), file))
        mModel.requestUploadPriProveFiles(part, MultipartBody.Part.createFormData("type", "image")).subscribe(
            PriSignOnlineUploadMultipleImagesPresenterRequestUploadPriProveFilesOnCompressSuccClosure1x1(showDialog, this, bean, mContext))
    }

    fun requestPriProveRelateToProve(proveId: String, fileUrl: String, showDialog: Boolean) {
        mModel.requestPriProveRelateToProve(proveId, fileUrl).subscribe(PriSignOnlineUploadMultipleImagesPresenterRequestPriProveRelateToProveClosure(showDialog, this, mContext))
    }

    fun requestDeletePriProveFiles(isAssetsProof: Boolean, position: Int, fileId: String, showDialog: Boolean) {
        mModel.requestDeletePriProveFiles(fileId).subscribe(
            PriSignOnlineUploadMultipleImagesPresenterRequestDeletePriProveFilesClosure(showDialog, this, isAssetsProof, position, mContext))
    }

    fun requestPriProveCommit(proveId: String, showDialog: Boolean) {
        mModel.requestPriProveCommit(proveId).subscribe(PriSignOnlineUploadMultipleImagesPresenterRequestPriProveCommitClosure(showDialog, this, mContext))
    }
}
