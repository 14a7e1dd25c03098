package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundBuyPwdModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 基金定投 交易密码
 */
interface InvestmentFundBuyPwdContract {
    interface View : BaseView {
        fun returnAddRegular(addRegularBean: InvestmentFundBuyPwdModel.AddRegularBean)
        fun returnEditRegular(editRegularBean: InvestmentFundBuyPwdModel.EditRegularBean)
    }

    interface Model : BaseModel2 {
        fun requesAddRegular(cUnit: String, jyrq: String, fundCode: String, tAcco: String, applySum: String, tradePwd: String): Observable<InvestmentFundBuyPwdModel.AddRegularBean>
        fun requesEditRegular(xyh: String, applySum: String, cUnit: String, jyrq: String, tradePwd: String): Observable<InvestmentFundBuyPwdModel.EditRegularBean>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesAddRegular(cUnit: String, jyrq: String, fundCode: String, tAcco: String, applySum: String, tradePwd: String, showDialog: Boolean)
        abstract fun requesEditRegular(xyh: String, applySum: String, cUnit: String, jyrq: String, tradePwd: String, showDialog: Boolean)
    }
}
