package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.PublicBatchBuyPayContract
import io.reactivex.Observable

/**
 * 批量购买 确认支付
 */
class PublicBatchBuyPayModel : PublicBatchBuyPayContract.Model {

    /** 可用银行卡 */
    override fun requestBatchBankCardList(): Observable<BatchBankCardListReturn> {
        return ApiClient.getService(11)
            .requestBatchBankCardList()
            .compose(RxSchedulers.io_main())
    }

    /** 风险揭示 / 产品资料 */
    override fun requestBatchNotice(fundCodes: String): Observable<BatchRiskNoticeReturn> {
        return ApiClient.getService(11)
            .requestBatchNotice(fundCodes)
            .compose(RxSchedulers.io_main())
    }

    data class BatchBankCardListReturn(val data: List<BatchBankCard>?)

    data class BatchBankCard(
        val t_acco: String?,
        val subcapitalmode: String?,
        val b_limit: String?,
        val capicalmode: String?,
        val serial: String?,
        /** 0 正常 */
        val state: String?,
        val logo_url: String?,
        val bank_name: String?,
        val single_limit: String?,
        val day_limit: String?,
        val month_limit: String?
    )

    data class BatchRiskNoticeReturn(val data: BatchRiskNotice?)

    data class BatchRiskNotice(
        val fund_notice: MutableList<FundNotice>?,
        val risk_deal_special: MutableList<FundNoticeSpecial>?,
        val risk_notice: RiskNotice?,
        val fee_notice: FeeNotice?
    )

    /** 产品资料 */
    data class FundNotice(val fund_name: String?, val fund_code: String?, val notice: String?)

    /** 特殊风险揭示 */
    data class FundNoticeSpecial(val fund_name: String?, val fund_code: String?, val deal_link: String?)

    /** 风险提示函 */
    data class RiskNotice(val url: String?, val title: String?)

    /** 客户维护费揭示 */
    data class FeeNotice(val url: String?, val title: String?)

    /** 银行卡与风险揭示合并结果 */
    data class BankCardListAndRiskNoticeForZip(
        val batchBankCardListReturn: BatchBankCardListReturn,
        val batchRiskNoticeReturn: BatchRiskNoticeReturn
    )

    class RiskTipBeanCustom {
        var name: String = ""
        var code: String = ""
        var url: String = ""
    }
}
