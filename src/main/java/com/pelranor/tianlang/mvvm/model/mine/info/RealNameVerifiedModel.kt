package com.pelranor.tianlang.mvvm.model.mine.info

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.mine.info.RealNameVerifiedContract
import io.reactivex.Observable
import okhttp3.MultipartBody
import java.io.Serializable

/**
 * 实名认证：上传身份证正反面并识别
 */
class RealNameVerifiedModel : RealNameVerifiedContract.Model {

    override fun requestUploadCardImgFace(side: MultipartBody.Part, file: MultipartBody.Part): Observable<IdCardVerifiedFaceReturn> {
        return ApiClient.getService(5).requestUploadCardImgFace(file, side)
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    override fun requestUploadCardImgBack(side: MultipartBody.Part, file: MultipartBody.Part): Observable<IdCardVerifiedBackReturn> {
        return ApiClient.getService(5).requestUploadCardImgBack(file, side)
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    /** 身份证正面识别结果 */
    class IdCardVerifiedFaceReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var iCardFace: ICardFace? = null
    }

    class ICardFace {
        var name: String? = null
        var sex: String? = null
        var nation: String? = null
        var birth: String? = null
        var address: String? = null
        var num: String? = null
        var country: String? = null
    }

    /** 身份证反面识别结果 */
    class IdCardVerifiedBackReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var iCardBack: ICardBack? = null
    }

    class ICardBack {
        var issue: String? = null
        var start_date: String? = null
        var end_date: String? = null
    }

    /** 页面上汇总的身份证信息，确认时提交 */
    class ICardCustom : Serializable {
        var name: String = ""
        var sex: String = ""
        var nation: String = ""
        var birth: String = ""
        var address: String = ""
        var num: String = ""
        var country: String = ""
        var issue: String = ""
        var startDate: String = ""
        var endDate: String = ""
    }
}
