package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.model.pub.FundRedemptionModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 基金赎回
 */
interface FundRedemptionContract {
    interface View : BaseView {
        fun onRightSum(meetMin: Boolean, meetMax: Boolean)
        fun returnRedeemDeclare(redeemDeclareBean: FundRedemptionModel.RedeemDeclareBean)
        fun returnTradeRules(tradeRulesBean: FundBuyModel.TradeRulesBean)
        fun returnFundRedemptionForZip(fundRedemptionBeanForZip: FundRedemptionModel.FundRedemptionBeanForZip)
        fun returnSellFlag(sellFlag: String)
    }

    interface Model : BaseModel2 {
        fun requesRedeemDeclare(fundCode: String, tAcco: String): Observable<FundRedemptionModel.RedeemDeclareBean>
        fun requesTradeRules(fundCode: String, time: String): Observable<FundBuyModel.TradeRulesBean>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesFundRedemptionForZip(fundCode: String, time: String, tAcco: String, showDialog: Boolean)
    }
}
