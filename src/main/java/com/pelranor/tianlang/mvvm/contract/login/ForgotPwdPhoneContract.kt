package com.pelranor.tianlang.mvvm.contract.login

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.login.LoginModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface ForgotPwdPhoneContract {
    interface View : BaseView {
        fun canNext(canNext: Boolean)
        fun returnAccountExist(accountExistBean: LoginModel.AccountExistBean)
    }

    interface Model : BaseModel2 {
        fun requesAccountExist(mobile: String, card: String): Observable<LoginModel.AccountExistBean>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesAccountExist(mobile: String, card: String, showDialog: Boolean)
    }
}
