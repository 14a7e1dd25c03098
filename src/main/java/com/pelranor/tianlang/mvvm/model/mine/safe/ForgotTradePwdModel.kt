/*
 * Requests a verification code through ApiClient service 5 for this contract's Model. It returns
 * an Observable of only the response's data payload, with RxSchedulers.io_main applied.
 */
package com.pelranor.tianlang.mvvm.model.mine.safe

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.mine.safe.ForgotTradePwdContract
import com.pelranor.tianlang.mvvm.model.login.LoginModel
import io.reactivex.Observable

class ForgotTradePwdModel : ForgotTradePwdContract.Model {
    override fun requesLoginCode(mobile: String, card: String, action: String): Observable<Any> {
        return ApiClient.getService(5).requesLoginCode(mobile, card, action)
                .map { it.data }
                .compose(RxSchedulers.io_main())
    }

}
