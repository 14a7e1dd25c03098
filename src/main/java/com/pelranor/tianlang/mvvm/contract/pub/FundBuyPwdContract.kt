package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.FundBuyPwdModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 基金申购 交易密码
 */
interface FundBuyPwdContract {
    interface View : BaseView {
        fun returnPurchase(purchaseBean: FundBuyPwdModel.PurchaseBean)
        fun returnPurchaseNew(purchaseNewBean: FundBuyPwdModel.PurchaseNewBean)
    }

    interface Model : BaseModel2 {
        fun requesPurchase(fundCode: String, tradeacco: String, amount: String, tradePwd: String): Observable<FundBuyPwdModel.PurchaseBean>
        fun requestPurchaseNew(fundCode: String, tradeacco: String, amount: String, tradePwd: String, selType: String, capitalMode: String): Observable<FundBuyPwdModel.PurchaseNewBean>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesPurchase(fundCode: String, tradeacco: String, amount: String, tradePwd: String, showDialog: Boolean)
        abstract fun requesPurchaseNew(fundCode: String, tradeacco: String, amount: String, tradePwd: String, selType: String, capitalMode: String, showDialog: Boolean)
    }
}
