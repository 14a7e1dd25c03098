package com.pelranor.tianlang.mvvm.contract.mine.safe

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface ResetLoginPwdContract {
    interface View : BaseView {
        fun canCommit(enable: Boolean)
        fun returnResetLoginPwd(commonReturn: CommonModel.CommonReturn)
    }

    interface Model : BaseModel2 {
        fun requestResetLoginPwd(newPwd: String, oldPwd: String): Observable<CommonModel.CommonReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestResetLoginPwd(newPwd: String, oldPwd: String, showDialog: Boolean)
    }
}
