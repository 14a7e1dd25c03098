package com.pelranor.tianlang.mvvm.contract.mine.safe

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface ForgotTradePwdContract {
    interface View : BaseView {
        fun canReset(enable: Boolean)
        fun errorTip(show: Boolean, errTip: String)
        fun handleSendCode(tvSendCodeEnable: Boolean, etCardEnable: Boolean, content: String)
        fun returnLoginCode(any: Any)
    }

    interface Model : BaseModel2 {
        fun requesLoginCode(mobile: String, card: String, action: String): Observable<Any>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesLoginCode(mobile: String, card: String, action: String, showDialog: Boolean)
    }
}
