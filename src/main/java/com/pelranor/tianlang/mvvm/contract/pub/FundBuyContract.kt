package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.ChoosePaymentCardModel
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 基金申购 / 认购
 */
interface FundBuyContract {
    interface View : BaseView {
        fun onCanBuy(canBuy: Boolean)
        fun onRightSum(meetMin: Boolean, meetMax: Boolean)
        fun onAgreements(isAgreement: Boolean)
        fun returnTradeDeclare(tradeDeclare: FundBuyModel.TradeDeclare)
        fun returnFundDetailByCode(fundDetailBean: FundBuyModel.FundDetailBean)
        fun returnTradeRules(tradeRulesBean: FundBuyModel.TradeRulesBean)
        fun returnFeeCalculate(fee: String, chargeRateDes: String, chargeRateDesSale: String, dateConfirm: String, dateQuriy: String)
        fun returnFundFee(fundFee: FundBuyModel.FundFee)
        fun returnFundBuyBeanForZip(fundBuyBeanForZip: FundBuyModel.FundBuyBeanForZip)
        fun selectBankCard(choosePaymentCardBean: ChoosePaymentCardModel.ChoosePaymentCardBean)
        fun selectRemittance(choosePaymentCardBean: ChoosePaymentCardModel.ChoosePaymentCardBean)
        fun showRiskNoMatchDialog(title: String, content: String)
        fun agreeRiskNoMatch()
    }

    interface Model : BaseModel2 {
        fun requesTradeRules(fundCode: String, time: String): Observable<FundBuyModel.TradeRulesBean>
        fun requesTradeDeclare(fundCode: String): Observable<FundBuyModel.TradeDeclare>
        fun requesFundFee(fundCode: String): Observable<FundBuyModel.FundFee>
        fun requesFundDetailByCode(fundCode: String): Observable<FundBuyModel.FundDetailBean>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesTradeRules(fundCode: String, time: String, showDialog: Boolean)
        abstract fun requesTradeDeclare(fundCode: String, showDialog: Boolean)
        abstract fun requesFundBuyBeanForZip(fundCode: String, showDialog: Boolean)
    }
}
