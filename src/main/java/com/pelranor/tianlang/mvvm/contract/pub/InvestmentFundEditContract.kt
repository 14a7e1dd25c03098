package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 基金投资  基金定投设置
 */
interface InvestmentFundEditContract {
    interface View : BaseView {
        fun onCanBuy(canBuy: Boolean)
        fun onRightSum(meetMin: Boolean, meetMax: Boolean)
        fun returnFeeCalculate(fee: String, chargeRateDes: String, chargeRateDesSale: String, dateConfirm: String, dateQuriy: String)
        fun returnFundFee(fundFee: FundBuyModel.FundFee)
        fun returnRegularDeclare(tradeDeclare: FundBuyModel.TradeDeclare)
        fun returnRedRegularRules(date: String)
        fun returnSelectDate(monthStr: String, weekStr: String, isRequest: Boolean)
    }

    interface Model : BaseModel2 {
        fun requesFundFee(fundCode: String): Observable<FundBuyModel.FundFee>
        fun requesRegularDeclare(fundCode: String): Observable<FundBuyModel.TradeDeclare>
        fun requesrRedRegularRules(cUnit: String, jyrq: String, time: String): Observable<String>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesInvestmentFundBuyBeanForZip(fundCode: String, showDialog: Boolean)
        abstract fun requesRegularDeclare(fundCode: String, showDialog: Boolean)
        abstract fun requesFundFee(fundCode: String, showDialog: Boolean)
        abstract fun requesrRedRegularRules(cUnit: String, jyrq: String, time: String, showDialog: Boolean)
    }
}
