package com.pelranor.tianlang.mvvm.contract.login

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.login.ForgotPwdModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface ForgotPwdContract {
    interface View : BaseView {
        fun canReset(canReset: Boolean)
        fun errorTip(visible: Boolean, errTip: String)
        fun handleSendCode(tvSendCodeEnable: Boolean, etCardEnable: Boolean, content: String)
        fun returnLoginCode(any: Any)
        fun returnReset(resetReturn: ForgotPwdModel.ResetReturn)
    }

    interface Model : BaseModel2 {
        fun requesLoginCode(mobile: String, card: String, action: String): Observable<Any>
        fun requesLoginCodeAuth(mobile: String, card: String, action: String, sign: String): Observable<Any>
        fun requesReset(mobile: String, vCode: String, pwd: String): Observable<ForgotPwdModel.ResetReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesLoginCode(mobile: String, card: String, action: String, showDialog: Boolean)
        abstract fun requesLoginCodeAuth(mobile: String, card: String, action: String, sign: String, showDialog: Boolean)
        abstract fun requesReset(mobile: String, vCode: String, pwd: String, showDialog: Boolean)
    }
}
