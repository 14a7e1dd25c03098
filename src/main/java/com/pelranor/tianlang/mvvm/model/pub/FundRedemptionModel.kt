package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.FundRedemptionContract
import io.reactivex.Observable

/**
 * 基金赎回
 */
class FundRedemptionModel : FundRedemptionContract.Model {

    /** 赎回申报信息 */
    override fun requesRedeemDeclare(fundCode: String, tAcco: String): Observable<RedeemDeclareBean> {
        return ApiClient.getService(11)
            .requesRedeemDeclare(fundCode, tAcco)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 赎回规则 */
    override fun requesTradeRules(fundCode: String, time: String): Observable<FundBuyModel.TradeRulesBean> {
        return ApiClient.getService(1)
            .requesTradeRules(fundCode, time)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    data class RedeemDeclareReturn(val data: RedeemDeclareBean)

    data class RedeemDeclareBean(
        val bankInfo: BankInfo?,
        val fundInfo: RedeemFundInfo?,
        val assets: RedeemAssets?
    )

    data class BankInfo(val bank_name: String?, val logo_url: String?, val capitalmode: String?)

    data class RedeemFundInfo(
        val fund_name: String?,
        val fund_code: String?,
        /** 最少赎回份额 */
        val s_redeem: Double?,
        /** 最多赎回份额 */
        val s_redeem_max: Double?
    )

    data class RedeemAssets(val available_due_share: Double?)

    /** 赎回申报与赎回规则合并结果 */
    data class FundRedemptionBeanForZip(
        val redeemDeclareBean: RedeemDeclareBean,
        val tradeRulesBean: FundBuyModel.TradeRulesBean
    )
}
