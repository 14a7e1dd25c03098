package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.tianlang.mvvm.model.pub.detail.AllFundOfOneStockModel

/**
 * 基金诊断（全部持仓）
 */
class FundAllDiagnosisModel {

    /** 基金类型占比 */
    class DiagnosisHomeReturn(val data: List<DiagnosisTypeRatio>?)

    data class DiagnosisTypeRatio(val type: String?, val ratio: String?)

    /** 持有基金市值占比 */
    class DiagnosisTotalAndHoldingFundsReturn(val data: DiagnosisTotalAndHoldingFunds?)

    data class DiagnosisTotalAndHoldingFunds(val total: String?, val funds: List<DiagnosisHoldingFund>?)

    data class DiagnosisHoldingFund(val fund_name: String?, val fund_code: String?, val mv: String?, val ratio: String?)

    /** 行业配置 */
    data class DiagnosisHomeIndustryStock(
        val industry: String?,
        val industry_ratio: String?,
        /** 沪深300 行业占比 */
        val hsindustry_ratio: String?
    )

    /** 重仓股票 */
    data class DiagnosisHomeStockRatio(
        val name: String?,
        val code: String?,
        val stock_ratio: String?,
        val funds: List<DiagnosisStockFund>?
    )

    /** 持有该股票的基金 */
    data class DiagnosisStockFund(
        val fund_name: String?,
        val fund_code: String?,
        val stock_ratio: String?,
        val share_ratio: String?
    )

    class DiagnosisIndustryCustomBean {
        var name: String = ""
        var percentage: Double = 0.0
        var percentageStr: String = ""
        var standardName: String = ""
        var basePercentage: Double = 0.0
        var basePercentageStr: String = ""
        var offsetPercentage: Double = 0.0
        var offsetPercentageStr: String = ""
        var maxPercentage: Int = 100
        var maxPercentageStr: String = ""
        var isSelected: Boolean = false
    }

    class DiagnosisStockCustomBean {
        var stockName: String = ""
        var stockCode: String = ""
        var percentage: String = ""
        var fundCount: String = ""
        var fundList: ArrayList<AllFundOfOneStockModel.AllFundOfOneStockCustomBean> = ArrayList()
    }
}
