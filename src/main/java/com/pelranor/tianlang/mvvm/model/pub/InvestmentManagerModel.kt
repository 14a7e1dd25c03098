package com.pelranor.tianlang.mvvm.model.pub

/**
 * 定投计划
 */
class InvestmentManagerModel {

    /** 定投计划列表 */
    class FundInvestmentManagerReturn(val data: List<FundInvestmentManagerBean>?)

    /** 定投计划 */
    data class FundInvestmentManagerBean(
        /** 0 按月 / 1 按周，周期见 jyzq：1 每周，2 每双周 */
        val cycleUnit: String,
        val cycleDateRq: String,
        val cycleDateZq: String,
        val jyrq: String,
        val jyzq: String,
        val xyh: String? = null,
        val fund_name: String? = null,
        val fund_code: String? = null,
        val applysum: String? = null,
        /** 下次扣款日 */
        val next_date: String? = null
    )
}
