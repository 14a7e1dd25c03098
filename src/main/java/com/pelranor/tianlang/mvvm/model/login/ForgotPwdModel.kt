package com.pelranor.tianlang.mvvm.model.login

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.login.ForgotPwdContract
import io.reactivex.Observable

/**
 * 忘记登录密码
 */
class ForgotPwdModel : ForgotPwdContract.Model {

    override fun requesLoginCode(mobile: String, card: String, action: String): Observable<Any> {
        return ApiClient.getService(5).requesLoginCode(mobile, card, action)
                .map { it.data }
                .compose(RxSchedulers.io_main())
    }

    override fun requesLoginCodeAuth(mobile: String, card: String, action: String, sign: String): Observable<Any> {
        return ApiClient.getService(5).requesLoginCodeAuth(mobile, card, action, sign)
                .map { it.data }
                .compose(RxSchedulers.io_main())
    }

    override fun requesReset(mobile: String, vCode: String, pwd: String): Observable<ResetReturn> {
        return ApiClient.getService(5).requesReset(mobile, vCode, pwd)
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    class ResetReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
