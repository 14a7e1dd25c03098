package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.PublicHoldingForBankCardContract
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import io.reactivex.Observable

/**
 * 我的（银行卡）- 基金列表
 */
class PublicHoldingForBankCardModel : PublicHoldingForBankCardContract.Model {

    override fun requestFundsBankDetail(tAcco: String): Observable<PublicAsseteCardDetailReturn> {
        return ApiClient.getService(11)
            .requestFundsBankDetail(tAcco)
            .compose(RxSchedulers.io_main())
    }

    /** 预估日收益 */
    override fun requestEstimateDayProfit(fundCodes: String, tAcco: String): Observable<PublicAssetsNewModel.PublicEstimateDayProfitReturn> {
        return ApiClient.getService(11)
            .requestEstimateDayProfit(fundCodes, tAcco)
            .compose(RxSchedulers.io_main())
    }

    data class PublicAsseteCardDetailReturn(val data: List<PublicAsseteCardDetailCustom>?)

    data class PublicAsseteCardDetailCustom(
        val fund_name: String?,
        val fund_code: String?,
        /** 持仓成本 */
        val m_cost: String?,
        /** 持有收益率 */
        val rate: String?,
        /** 市值 */
        val m_value: String?,
        /** 净值 / 万份收益 */
        val value: String?,
        /** 1 货币型 */
        val is_cur: String?,
        val nv_date: String?,
        val income_date: String?,
        val day_income: String?,
        val income: String?,
        val tags: List<FundTag>?,
        /** 0 不展示 / 1 暂未更新 / 2 已更新 */
        val estimateStatus: String?,
        val estimateDayProfit: String?,
        val estimateDate: String?
    )

    data class FundTag(val color: String?, val name: String?)

    class PublicAssetsForBankCardCustomBean {
        var fundName: String = ""
        var fundCode: String = ""
        var fundType: String = ""
        var costHolding: String = ""
        var rate: String = ""
        var marketValue: String = ""
        var value: String = ""
        var cur: Boolean = false
        var valueTitle: String = ""
        var dailyEarnings: String = ""
        var holdingIncome: String = ""
        var tags: List<PublicAssetsNewModel.TagCustom> = ArrayList()
        var estimateDailyEarningsStatus: String = ""
        var estimateDailyEarnings: String = ""
        var estimateDailyEarningsDate: String = ""
    }
}
