package com.pelranor.tianlang.mvvm.model.pub

/**
 * 对账单查询
 */
class StatementQueryModel {

    data class StatementDateLimitReturn(val data: StatementDateLimitBean)

    /** 可查询的对账单日期范围 */
    class StatementDateLimitBean

    data class CurrentDividendReturn(val data: MutableList<CurrentDividendBean>)

    /** 本期分红 */
    class CurrentDividendBean

    data class ConfirmTransactionReturn(val data: MutableList<ConfirmTransactionBean>)

    /** 确认交易 */
    class ConfirmTransactionBean

    /** 持仓明细 */
    data class HoldingsDetailReturn(val totalmv: String?, val data: List<HoldingsDetailBean>?)

    class HoldingsDetailBean

    /** 持仓、分红、确认交易合并结果 */
    data class StatmentsForZip(
        val holdingsDetailReturn: HoldingsDetailReturn,
        val currentDividendBeanList: MutableList<CurrentDividendBean>,
        val confirmTransactionBeanList: MutableList<ConfirmTransactionBean>
    )
}
