package com.pelranor.tianlang.mvvm.view.pri

import android.content.Intent
import com.luck.picture.lib.basic.PictureSelector
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pri.PriSignOnlineUploadFilesContract
import com.pelranor.tianlang.mvvm.contract.pri.PriSignOnlineUploadMultipleImagesContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineUploadFilesModel
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineUploadMultipleImagesModel
import com.pelranor.tianlang.mvvm.presenter.pri.PriSignOnlineUploadFilesPresenter
import com.pelranor.tianlang.mvvm.presenter.pri.PriSignOnlineUploadMultipleImagesPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.views.pictureselector.PictureSelectorManager
import kotlinx.android.synthetic.main.activity_pri_sign_online_upload_files.*

/**
 * 上传资产证明文件：选取的图片上传后关联到证明，再提交审核
 */
class PriSignOnlineUploadFilesActivity : TLBaseActivity2<PriSignOnlineUploadFilesPresenter, PriSignOnlineUploadFilesModel>(),
    PriSignOnlineUploadFilesContract.View, PriSignOnlineUploadMultipleImagesContract.View {

    private val upload = PriSignOnlineUploadMultipleImagesPresenter()
    private val proveId by lazy { intent.getStringExtra("proveId") ?: "" }

    /** 已关联的文件，顺序同列表 */
    private var files: List<PriSignOnlineUploadMultipleImagesModel.ProveFile> = emptyList()

    override fun getContentRes(): Int = R.layout.activity_pri_sign_online_upload_files

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
        upload.mContext = this
        upload.setVM(this, PriSignOnlineUploadMultipleImagesModel())
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle("上传证明文件")
        mPresenter?.initRv(rvFiles)
        upload.adapter = mPresenter!!.adapter
        upload.btnCommit = tvCommit
    }

    override fun setListener() {
        tvCommit.setOnClickListener { upload.requestPriProveCommit(proveId, true) }
    }

    override fun doHttp() {
        upload.requestPriProveList(proveId, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        upload.onDestroy()
    }

    override fun onAddFile() {
        PictureSelectorManager.getInstance().openGallery(this, REQUEST_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            PictureSelector.obtainSelectorList(data).forEach {
                val bean = PriSignOnlineUploadFilesModel.PriSignOnlineUploadImagesCustomBean()
                bean.imagePath = it.realPath ?: it.path
                upload.requestUploadPriProveFiles(bean, true)
            }
        }
    }

    override fun onDeleteFile(position: Int) {
        upload.requestDeletePriProveFiles(true, position, files[position].id ?: "", true)
    }

    override fun returnPriProveList(priProveListReturn: PriSignOnlineUploadMultipleImagesModel.PriProveListReturn) {
        files = priProveListReturn.data ?: emptyList()
        val list = files.map { PriSignOnlineUploadFilesModel.PriSignOnlineUploadFilesCustomBean().apply { fileImageUrl = it.file_url ?: "" } }.toMutableList()
        if (list.size < mPresenter!!.maxSize) {
            list.add(PriSignOnlineUploadFilesModel.PriSignOnlineUploadFilesCustomBean().apply { isImageAdd = true; fileImageId = R.drawable.ic_default_image })
        }
        mPresenter?.updateList(list)
    }

    override fun returnUploadPriProveFiles(upLoadPriProveFilesReturn: PriSignOnlineUploadMultipleImagesModel.UpLoadPriProveFilesReturn) {
        upload.requestPriProveRelateToProve(proveId, upLoadPriProveFilesReturn.data?.suc?.firstOrNull()?.file_url ?: "", false)
    }

    override fun onUploadPriProveFilesError() {
        showToastShort("上传失败，请重新上传")
    }

    override fun onUploadPriProveFilesUnknownError() {
        showToastShort("上传失败，请重新上传")
    }

    override fun returnPriProveRelateToProve(priProveRelateToProveReturn: PriSignOnlineUploadMultipleImagesModel.PriProveRelateToProveReturn) {
        upload.requestPriProveList(proveId, false)
    }

    override fun onPriProveRelateToProveFail() {
        showToastShort("上传失败，请重新上传")
    }

    override fun returnDeletePriProveFiles(isAssetsProof: Boolean, position: Int, deletePriProveFilesReturn: PriSignOnlineUploadMultipleImagesModel.DeletePriProveFilesReturn) {
        upload.requestPriProveList(proveId, false)
    }

    override fun returnPriProveCommit(priProveCommitReturn: PriSignOnlineUploadMultipleImagesModel.PriProveCommitReturn) {
        showToastShort(priProveCommitReturn.msg)
        finish()
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    companion object {
        private const val REQUEST_IMAGE = 1
    }
}
