/*
 * Declares the trade-password check round trip. The presenter's request takes the password and a
 * dialog flag. The model returns an Observable of CommonModel.CommonReturn, and the view callback
 * gets the same password back with that result.
 */
package com.pelranor.tianlang.mvvm.contract.mine.safe

import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface CheckTradePwdContract {
    interface Model : BaseModel2 {
        /**
         * 校验交易密码
         */
        fun requestCheckPassword(password: String): Observable<CommonModel.CommonReturn>
    }

    interface View : BaseView {
        /**
         * 返回校验交易密码
         */
        fun returnCheckPassword(password: String, commonReturn: CommonModel.CommonReturn)
    }

    /**
     * The showDialog flag is not part of the model's signature, so whether a dialog is shown stays
     * a presenter-side choice.
     */
    abstract class Presenter : BasePresenter2<View, Model>() {
        /**
         * 发送校验交易密码
         */
        abstract fun requestCheckPassword(password: String, showDialog: Boolean)
    }
}
