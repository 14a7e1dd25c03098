package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.CommonPwdModel
import com.pelranor.tianlang.mvvm.model.pub.FundBuyPwdModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 通用 交易密码
 */
interface CommonPwdContract {
    interface View : BaseView {
        fun returnConvert(publicFundConvertBean: CommonPwdModel.PublicFundConvertBean)
        fun returnPurchase(purchaseBean: FundBuyPwdModel.PurchaseBean)
        fun returnRedeem(fundRedemptionBean: CommonPwdModel.FundRedemptionBean)
        fun returnCheckPassword(password: String, commonReturn: CommonModel.CommonReturn)
        fun returnDeleteBankCard(deleteBankCardReturn: CommonPwdModel.DeleteBankCardReturn)
        fun returnGmCancel(commonReturn: CommonModel.CommonReturn)
    }

    interface Model : BaseModel2 {
        fun requesConvert(fundCode: String, tAcco: String, aSum: String, tfundCode: String, tradePwd: String): Observable<CommonPwdModel.PublicFundConvertBean>
        fun requesPurchase(fundCode: String, tradeacco: String, amount: String, tradePwd: String): Observable<FundBuyPwdModel.PurchaseBean>
        fun requesRedeem(fundCode: String, tAcco: String, aSum: String, sellFlag: String, tradePwd: String): Observable<CommonPwdModel.FundRedemptionBean>
        fun requestCheckPassword(password: String): Observable<CommonModel.CommonReturn>
        fun requestDeleteBankCard(tradeAcco: String, tradePwd: String): Observable<CommonPwdModel.DeleteBankCardReturn>
        fun requestGmCancel(allotNo: String, tAcco: String, pwd: String): Observable<CommonModel.CommonReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesConvert(fundCode: String, tAcco: String, aSum: String, tfundCode: String, tradePwd: String, showDialog: Boolean)
        abstract fun requesPurchase(fundCode: String, tradeacco: String, amount: String, tradePwd: String, showDialog: Boolean)
        abstract fun requesRedeem(fundCode: String, tAcco: String, aSum: String, sellFlag: String, tradePwd: String, showDialog: Boolean)
        abstract fun requestCheckPassword(password: String, showDialog: Boolean)
        abstract fun requestDeleteBankCard(tradeAcco: String, tradePwd: String, showDialog: Boolean)
        abstract fun requestGmCancel(allotNo: String, tAcco: String, pwd: String, showDialog: Boolean)
    }
}
