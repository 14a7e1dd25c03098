package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 选择支付银行卡
 */
interface ChoosePaymentCardContract {
    interface View : BaseView {
        fun returnTradeDeclare(tradeDeclare: FundBuyModel.TradeDeclare)
    }

    interface Model : BaseModel2 {
        fun requesTradeDeclare(fundCode: String): Observable<FundBuyModel.TradeDeclare>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesTradeDeclare(fundCode: String, showDialog: Boolean)
    }
}
