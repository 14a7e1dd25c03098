/*
 * Defines the contract for checking an ID card name against its number: the Presenter declares the
 * request, the Model exposes it as an Observable, and the View has callbacks for the outcome.
 */
package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.mine.info.IdCardNameAndNumVerificationModel.IdCardNameAndNumVerificationReturn
import io.reactivex.Observable

/**
 * Description：身份证姓名与号码核验
 */
interface IdCardNameAndNumVerificationContract {
    interface Model : BaseModel2 {
        fun requestIdCardNameAndNumVerification(name: String, cardNum: String): Observable<IdCardNameAndNumVerificationReturn>
    }

    interface View : BaseView {
        /**
         * Takes only a yes/no flag, separate from the full result passed to the callback below.
         */
        fun canConfirm(match: Boolean)

        fun returnIdCardNameAndNumVerification(idCardNameAndNumVerificationReturn: IdCardNameAndNumVerificationReturn)
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        /**
         * Adds a showDialog flag to the two arguments of the Model call; its handling is left to
         * subclasses.
         */
        abstract fun requestIdCardNameAndNumVerification(
            name: String,
            cardNum: String,
            showDialog: Boolean
        )
    }
}
