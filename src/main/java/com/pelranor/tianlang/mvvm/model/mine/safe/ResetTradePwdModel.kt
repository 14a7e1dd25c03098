/*
 * Exposes two trade password calls on ApiClient service 11. Each returns the server's whole
 * CommonReturn with RxSchedulers.io_main applied.
 */
package com.pelranor.tianlang.mvvm.model.mine.safe

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.mine.safe.ResetTradePwdContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import io.reactivex.Observable

class ResetTradePwdModel : ResetTradePwdContract.Model {
    override fun requestModifyTradePwd(password: String, newPassword: String): Observable<CommonModel.CommonReturn> {
        return ApiClient.getService(11).requestModifyTradePwd(password, newPassword)
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    /**
     * Unlike requestModifyTradePwd, which sends the current password, this call sends a code in
     * its place alongside the new password.
     */
    override fun requestResetTradePwd(code: String, newPassword: String): Observable<CommonModel.CommonReturn> {
        return ApiClient.getService(11).requestResetTradePwd(code, newPassword)
                .map { it }
                .compose(RxSchedulers.io_main())
    }

}
