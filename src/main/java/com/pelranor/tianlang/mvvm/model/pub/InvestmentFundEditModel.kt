/*
 * Implements the contract's model by sending three API requests, each mapping the response to its
 * data field and passing the stream through RxSchedulers.io_main() before callers subscribe.
 */
package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.InvestmentFundEditContract
import io.reactivex.Observable

/**
 * 功能：基金投资  基金定投设置
 */
class InvestmentFundEditModel :InvestmentFundEditContract.Model{
    /**
     * Emits only the response's data field, so callers never see the wrapper object.
     */
    override fun requesFundFee(fundCode:String): Observable<FundBuyModel.FundFee> {
        // host type 1
        return ApiClient.getService(1)
            .requesFundFee(fundCode)
            .map{it.data}.compose(RxSchedulers.io_main())
    }

    override fun requesRegularDeclare(fundCode:String): Observable<FundBuyModel.TradeDeclare> {
        // host type 11
        return ApiClient.getService(11)
            .requesRegularDeclare(fundCode)
            .map{it.data}.compose(RxSchedulers.io_main())
    }

    override fun requesrRedRegularRules(
        cUnit: String,
        jyrq: String,
        time: String
    ): Observable<String> {
        // Shares service 11 with requesRegularDeclare and passes the three arguments in the same
        // order; the payload arrives as a plain String.
        return ApiClient.getService(11)
            .getRegularRules(cUnit,jyrq,time)
            .map{it.data}.compose(RxSchedulers.io_main())
    }

}
