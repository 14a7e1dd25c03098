/*
 * Runs the real-name verification step. It uploads a photo of one ID card side as a multipart
 * request and passes the result to the view. Two flags gate confirmation: CheckConditions reports
 * whether both sides are recognized, and CheckConditionsWithTip shows a toast for the first
 * missing side. The flags start false and nothing in this class sets them. Each upload
 * subscription is added to mRxManage, and the loading dialog is marked failed or succeeded before
 * the view callback runs.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.mvvm.contract.mine.info.RealNameVerifiedContract
import com.pelranor.tianlang.mvvm.model.mine.info.RealNameVerifiedModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.net.URLEncoder

class RealNameVerifiedPresenter : RealNameVerifiedContract.Presenter() {
    var recognizedSideFrontSuc = false
    var recognizedSideBackSuc = false
    var iCardCustom: RealNameVerifiedModel.ICardCustom = RealNameVerifiedModel.ICardCustom()

    fun CheckConditions() {
        // Confirmation is enabled only when both the front and back flags are true.
        val canConfirm = recognizedSideFrontSuc && recognizedSideBackSuc
        mView.onCanConfirm(canConfirm)
    }

    /**
     * The front side is checked before the back, so with both flags false only the front-side
     * toast appears. It returns true only when both flags are set.
     */
    fun CheckConditionsWithTip(): Boolean {
        if (!recognizedSideFrontSuc) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("请上传身份证头像面照片")
            return false
        }
        if (!recognizedSideBackSuc) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("请上传身份证国徽面照片")
            return false
        }
        return true
    }

    /**
     * isFace selects the "side" form value, the model endpoint and the view callbacks. showDialog
     * is passed on to the observer.
     */
    override fun requestUploadCardImgFace(isFace: Boolean, filePath: String, showDialog: Boolean) {
        // Tells the server which side of the ID card the image shows
        val side = MultipartBody.Part.createFormData("side", if (isFace) "face" else "back")

        val file = File(filePath)
        // The part is always labelled image/png, whatever the file's extension.
        val requests = RequestBody.create(MediaType.parse("image/png"), file)
        // URLEncoder turns the file name into form encoding, so "a b.png" is sent as "a+b.png".
        val vFile =
            MultipartBody.Part.createFormData("file", URLEncoder.encode(file.name, "UTF-8"), requests)
        if (isFace) {
            mModel.requestUploadCardImgFace(side, vFile)
                .subscribe(object :
                    TLRxObserver<RealNameVerifiedModel.IdCardVerifiedFaceReturn>(
                        mContext,
                        showDialog
                    ) {
                    // The view gets the face-specific error callback first, then the message and
                    // its code.
                    override fun _onError(message: String, messageCode: String) {
                        (mContext as TLBaseActivity).loadingDialog.loadingFail()
                        mView.returnUploadCardImgFaceOnError()
                        mView.onMsg(message, messageCode)
                    }

                    override fun _onSubscribe(d: Disposable?) {
                        mRxManage.add(d)
                    }

                    override fun _onNext(idCardVerifiedFaceReturn: RealNameVerifiedModel.IdCardVerifiedFaceReturn) {
                        (mContext as TLBaseActivity).loadingDialog.loadingSucc()
                        mView.returnUploadCardImgFace(idCardVerifiedFaceReturn)
                    }

                    override fun _onCompleted() {
                    }
                })
        } else {
            mModel.requestUploadCardImgBack(side, vFile)
                .subscribe(object :
                    TLRxObserver<RealNameVerifiedModel.IdCardVerifiedBackReturn>(
                        mContext,
                        showDialog
                    ) {
                    // This follows the face-side path but calls the back-side error callback.
                    override fun _onError(message: String, messageCode: String) {
                        (mContext as TLBaseActivity).loadingDialog.loadingFail()
                        mView.returnUploadCardImgBackOnError()
                        mView.onMsg(message, messageCode)
                    }

                    override fun _onSubscribe(d: Disposable?) {
                        mRxManage.add(d)
                    }

                    override fun _onNext(idCardVerifiedBackReturn: RealNameVerifiedModel.IdCardVerifiedBackReturn) {
                        (mContext as TLBaseActivity).loadingDialog.loadingSucc()
                        mView.returnUploadCardImgBack(idCardVerifiedBackReturn)
                    }

                    override fun _onCompleted() {
                    }
                })
        }
    }
}
