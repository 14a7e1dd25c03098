/*
 * Ties together the model, view and presenter for one fund's holding shares and returns. The
 * model's request takes a fund code and yields an Observable of the same type that the view's
 * callback accepts, so a presenter can forward each emitted value.
 */
package com.pelranor.tianlang.mvvm.contract.pri.detail

import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateHoldingSharesDetailModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * des 私募持有份额与收益
 **/
interface PrivateHoldingSharesDetailContract {
    interface Model : BaseModel2 {
        fun requestPriHoldingSharesDetail(fundCode: String)
                : Observable<PrivateHoldingSharesDetailModel.PriHoldingSharesDetailReturn>
    }

    interface View : BaseView {
        fun returnPriHoldingSharesDetail(priHoldingSharesDetailReturn: PrivateHoldingSharesDetailModel.PriHoldingSharesDetailReturn)

    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPriHoldingSharesDetail(fundCode: String, showDialog: Boolean)
    }
}
