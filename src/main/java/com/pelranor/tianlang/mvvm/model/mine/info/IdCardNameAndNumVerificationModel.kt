package com.pelranor.tianlang.mvvm.model.mine.info

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.mine.info.IdCardNameAndNumVerificationContract
import io.reactivex.Observable

class IdCardNameAndNumVerificationModel : IdCardNameAndNumVerificationContract.Model {

    override fun requestIdCardNameAndNumVerification(name: String, cardNum: String): Observable<IdCardNameAndNumVerificationReturn> {
        return ApiClient.getService(5).requestIdCardNameAndNumVerification(name, cardNum).compose(RxSchedulers.io_main())
    }

    class IdCardNameAndNumVerificationReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
