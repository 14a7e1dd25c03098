package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 基金定投 买入
 */
interface InvestmentFundBuyContract {
    interface View : BaseView {
        fun onCanBuy(canBuy: Boolean)
        fun onRightSum(meetMin: Boolean, meetMax: Boolean)
        fun onAgreements(isAgreement: Boolean)
        fun agreeRiskNoMatch()
        fun showRiskNoMatchDialog(title: String, content: String)
        fun returnInvestmentFundBuyBeanForZip(fundBuyBeanForZip: FundBuyModel.FundBuyBeanForZip)
        fun returnFundFee(fundFee: FundBuyModel.FundFee)
        fun returnRegularDeclare(tradeDeclare: FundBuyModel.TradeDeclare)
        fun returnTradeRules(tradeRulesBean: FundBuyModel.TradeRulesBean)
        fun returnFeeCalculate(fee: String, chargeRateDes: String, chargeRateDesSale: String, dateConfirm: String, dateQuriy: String)
        fun returnRedRegularRules(date: String)
        fun returnSelectDate(monthStr: String, weekStr: String)
    }

    interface Model : BaseModel2 {
        fun requesTradeRules(fundCode: String, time: String): Observable<FundBuyModel.TradeRulesBean>
        fun requesRegularDeclare(fundCode: String): Observable<FundBuyModel.TradeDeclare>
        fun requesFundFee(fundCode: String): Observable<FundBuyModel.FundFee>
        fun requesrRedRegularRules(cUnit: String, jyrq: String, time: String): Observable<String>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesTradeRules(fundCode: String, time: String, showDialog: Boolean)
        abstract fun requesrRedRegularRules(cUnit: String, jyrq: String, time: String, showDialog: Boolean)
        abstract fun requesInvestmentFundBuyBeanForZip(fundCode: String, showDialog: Boolean)
    }
}
