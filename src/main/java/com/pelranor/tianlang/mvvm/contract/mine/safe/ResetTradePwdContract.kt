package com.pelranor.tianlang.mvvm.contract.mine.safe

import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import io.reactivex.Observable

interface ResetTradePwdContract {
    interface Model : BaseModel2 {
        fun requestModifyTradePwd(password: String, newPassword: String): Observable<CommonModel.CommonReturn>
        fun requestResetTradePwd(code: String, newPassword: String): Observable<CommonModel.CommonReturn>
    }
}
