package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.mine.info.RealNameVerifiedModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable
import okhttp3.MultipartBody

interface RealNameVerifiedContract {
    interface View : BaseView {
        fun onCanConfirm(canConfirm: Boolean)
        fun returnUploadCardImgFace(idCardVerifiedFaceReturn: RealNameVerifiedModel.IdCardVerifiedFaceReturn)
        fun returnUploadCardImgFaceOnError()
        fun returnUploadCardImgBack(idCardVerifiedBackReturn: RealNameVerifiedModel.IdCardVerifiedBackReturn)
        fun returnUploadCardImgBackOnError()
    }

    interface Model : BaseModel2 {
        fun requestUploadCardImgFace(side: MultipartBody.Part, file: MultipartBody.Part): Observable<RealNameVerifiedModel.IdCardVerifiedFaceReturn>
        fun requestUploadCardImgBack(side: MultipartBody.Part, file: MultipartBody.Part): Observable<RealNameVerifiedModel.IdCardVerifiedBackReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestUploadCardImgFace(isFace: Boolean, filePath: String, showDialog: Boolean)
    }
}
