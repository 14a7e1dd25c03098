package com.pelranor.tianlang.mvvm.model.pub

/**
 * 定投计划
 */
class InvestmentManagerModel {

    /** 定投计划列表 */
    class FundInvestmentManagerReturn

    /** 定投计划 */
    data class FundInvestmentManagerBean(
        /** 0 按周 / 1 按月 */
        val cycleUnit: String,
        val cycleDateRq: String,
        val cycleDateZq: String,
        val jyrq: String,
        val jyzq: String
    )
}
