package com.pelranor.tianlang.mvvm.model.pub.detail

/** 资产负债表 */
class FinanceDebtBean {
    /** 资产 */
    var asset: ArrayList<FinanceProfitItemBean> = ArrayList()
    /** 负债 */
    var debt: ArrayList<FinanceProfitItemBean> = ArrayList()
    /** 合计 */
    var total: ArrayList<FinanceProfitItemBean> = ArrayList()
}

/** 主要财务指标 */
class FinanceIndicatorBean {
    /** 累计净值增长率 */
    var total_rate: String = ""
    /** 期间数据 */
    var duration: ArrayList<FinanceIndicatorItemBean> = ArrayList()
    /** 期末数据 */
    var later: ArrayList<FinanceIndicatorItemBean> = ArrayList()
}

/** 利润分配表 */
class FinanceProfitBean {
    /** 收入 */
    var income: ArrayList<FinanceProfitItemBean> = ArrayList()
    /** 利润总额 */
    var total_profit: FinanceProfitItemBean? = null
    /** 费用 */
    var expense: ArrayList<FinanceProfitItemBean> = ArrayList()
}

/** 财务指标列表项：名称、数值 */
class FinanceIndicatorItemBean {
    var name: String = ""
    var value: String = ""
}

/** 利润 / 资产负债列表项：左为科目、右为金额，list 为可展开的明细 */
class FinanceProfitItemBean {
    var left: String = ""
    var right: String = ""
    var list: ArrayList<FinanceProfitItemBean> = ArrayList()
}
