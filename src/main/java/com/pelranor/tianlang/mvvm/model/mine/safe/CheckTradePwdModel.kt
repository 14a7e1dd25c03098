package com.pelranor.tianlang.mvvm.model.mine.safe

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.mine.safe.CheckTradePwdContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import io.reactivex.Observable

/**
 * 校验交易密码
 */
class CheckTradePwdModel : CheckTradePwdContract.Model {
    override fun requestCheckPassword(password: String): Observable<CommonModel.CommonReturn> {
        return ApiClient.getService(11).requestCheckPassword(password)
                .compose(RxSchedulers.io_main())
    }
}
