package com.pelranor.tianlang.mvvm.contract.login

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.login.LoginModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface RegisterContract {
    interface View : BaseView {
        fun canCodeLogin(canCodeLogin: Boolean)
        fun errorCodeTip(visible: Boolean, errTip: String)
        fun handleSendCode(tvSendCodeEnable: Boolean, etCodeMobileEnable: Boolean, content: String)
        fun returnAccountExist(accountExistBean: LoginModel.AccountExistBean, isLoginCheck: Boolean)
        fun returnLoginCode(any: Any)
        fun returnRegisterOrLogin(loginReturn: LoginModel.LoginReturn)
    }

    interface Model : BaseModel2 {
        fun requesAccountExist(mobile: String, card: String): Observable<LoginModel.AccountExistBean>
        fun requesLoginCode(mobile: String, card: String, action: String): Observable<Any>
        fun requesLoginCodeAuth(mobile: String, card: String, action: String, sign: String): Observable<Any>
        fun requesRegisterOrLogin(mobile: String, vCode: String, pwd: String, autoLogin: Boolean): Observable<LoginModel.LoginReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesAccountExist(mobile: String, card: String, isLoginCheck: Boolean, showDialog: Boolean)
        abstract fun requesLoginCode(mobile: String, card: String, action: String, showDialog: Boolean)
        abstract fun requesLoginCodeAuth(mobile: String, card: String, action: String, sign: String, showDialog: Boolean)
        abstract fun requesRegisterOrLogin(mobile: String, vCode: String, pwd: String, autoLogin: Boolean, showDialog: Boolean)
    }
}
