/*
 * Sends a login password change through ApiClient service 5 and returns the observable with
 * RxSchedulers.io_main applied.
 */
package com.pelranor.tianlang.mvvm.model.mine.safe

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.mine.safe.ResetLoginPwdContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import io.reactivex.Observable

class ResetLoginPwdModel : ResetLoginPwdContract.Model {
    override fun requestResetLoginPwd(newPwd: String, oldPwd: String): Observable<CommonModel.CommonReturn> {
        return ApiClient.getService(5).requestResetLoginPwd(newPwd, oldPwd)
                .map { it }
                .compose(RxSchedulers.io_main())

    }

}
