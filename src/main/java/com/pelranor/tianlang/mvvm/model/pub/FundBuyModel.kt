package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.FundBuyContract
import io.reactivex.Observable
import java.io.Serializable

/**
 * 基金申购 / 认购
 */
class FundBuyModel : FundBuyContract.Model {

    /** 交易规则 */
    override fun requesTradeRules(fundCode: String, time: String): Observable<TradeRulesBean> {
        return ApiClient.getService(1)
            .requesTradeRules(fundCode, time)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 交易申报信息（银行卡、协议、提示） */
    override fun requesTradeDeclare(fundCode: String): Observable<TradeDeclare> {
        return ApiClient.getService(11)
            .requesTradeDeclare(fundCode)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 基金费率 */
    override fun requesFundFee(fundCode: String): Observable<FundFee> {
        return ApiClient.getService(1)
            .requesFundFee(fundCode)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 基金详情 */
    override fun requesFundDetailByCode(fundCode: String): Observable<FundDetailBean> {
        return ApiClient.getService(13)
            .requesFundDetailByCode(fundCode)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    data class FundFeeReturn(val data: FundFee)

    data class FundFee(
        val fund_info: FundInfo?,
        val fee_info: FeeInfo?,
        val rec_amount: List<String>?
    )

    data class FeeInfo(val rg: Sg?, val sg: Sg?)

    /** 认购/申购费率 */
    data class Sg(val unit: String?, val data: List<SgData>?)

    data class SgData(
        val chargeRate: String?,
        val chargeRateSale: String?,
        val chargeRateDes: String?,
        val chargeRateDesSale: String?,
        val stDivStand1: Double?,
        val enDivStand1: Double?
    )

    data class FundInfo(
        val fund_name: String?,
        val fund_code: String?,
        val dx_ft: String?,
        val rl_desc: String?,
        val risk_level: String?,
        /** 最小买入金额 */
        val s_buy: Double?,
        /** 最小定投金额 */
        val s_cast: Double?
    )

    data class TradeDeclareReturn(val data: TradeDeclare)

    data class TradeDeclare(
        val businflag: String?,
        val add_flag: Boolean?,
        val bankList: MutableList<Bank>?,
        val bankListRemit: MutableList<Bank>?,
        val fundInfo: FundInfo?,
        val cansub: Boolean?,
        /** 不可买入时的引导，Map 时为 [DealText] */
        val cansubPop: Any?,
        val bottomText: DealText?,
        /** false 或 [DealText] */
        val highRiskText: Any?,
        /** false 或 [DealText] */
        val ensureText: Any?,
        /** false 或 [DealText] */
        val dealText: Any?
    )

    data class Bank(
        val b_limit: String?,
        val bank_account: String?,
        val bank_no: String?,
        val capitalmode: String?,
        val capitalmode_desc: String?,
        val serial_no: String?,
        val state: String?,
        val default_acco: Boolean?,
        val logo_url: String?,
        val title: String?,
        val t_acco: String?,
        val single_limit: String?,
        val limit_desc: String?,
        val day_limit: String?,
        val month_limit: String?,
        var isSelected: Boolean
    ) : Serializable

    /** 带占位符 {{n}} 的提示文字 */
    data class DealText(
        val title: String?,
        val title_color: String?,
        val desc: String?,
        val color: String?,
        val params: MutableList<Param>?,
        val button: MutableList<ButtonBean>?,
        val pack_up: Boolean?
    )

    data class Param(
        val key: String?,
        val color: String?,
        val type: String?,
        val link_url: String?,
        val pop_text: String?
    )

    class ButtonBean

    /** 占位符替换后的位置 */
    data class ParamIndex(val startIndex: Int, val endIndex: Int)

    data class TradeRulesReturn(val data: TradeRulesBean)

    data class TradeRulesBean(val red: TradeRulesRed?)

    /** 赎回规则 */
    data class TradeRulesRed(val redeem: TradeRulesDate?, val ensure: TradeRulesDate?, val acc: TradeRulesDate?)

    data class TradeRulesDate(val desc: String?, val date: String?)

    data class FundBuyDetailReturn(val data: FundDetailBean)

    class FundDetailBean

    /** 交易申报与费率合并结果 */
    data class FundBuyBeanForZip(val tradeDeclare: TradeDeclare, val fundFee: FundFee)

    companion object {
        /** 业务类型：认购 */
        const val BUSINFLAG_RG = "020"
        /** 业务类型：申购 */
        const val BUSINFLAG_SG = "022"
    }
}
