package com.pelranor.tianlang.mvvm.model.pub.detail

/** 资产负债表 */
class FinanceDebtBean

/** 主要财务指标 */
class FinanceIndicatorBean

/** 利润分配表 */
class FinanceProfitBean

/** 财务指标列表项 */
class FinanceIndicatorItemBean

/** 利润 / 资产负债列表项 */
class FinanceProfitItemBean
