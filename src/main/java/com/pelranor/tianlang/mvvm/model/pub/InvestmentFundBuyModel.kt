package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.InvestmentFundBuyContract
import io.reactivex.Observable

/**
 * 基金定投 买入
 */
class InvestmentFundBuyModel : InvestmentFundBuyContract.Model {

    override fun requesTradeRules(fundCode: String, time: String): Observable<FundBuyModel.TradeRulesBean> {
        return ApiClient.getService(1)
            .requesTradeRules(fundCode, time)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    override fun requesRegularDeclare(fundCode: String): Observable<FundBuyModel.TradeDeclare> {
        return ApiClient.getService(11)
            .requesRegularDeclare(fundCode)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    override fun requesFundFee(fundCode: String): Observable<FundBuyModel.FundFee> {
        return ApiClient.getService(1)
            .requesFundFee(fundCode)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 首次扣款日 */
    override fun requesrRedRegularRules(cUnit: String, jyrq: String, time: String): Observable<String> {
        return ApiClient.getService(11)
            .getRegularRules(cUnit, jyrq, time)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 定投申报信息，与申购同结构 */
    data class RegularDeclareReturn(val data: FundBuyModel.TradeDeclare)

    data class RedRegularRulesReturn(val data: String)
}
