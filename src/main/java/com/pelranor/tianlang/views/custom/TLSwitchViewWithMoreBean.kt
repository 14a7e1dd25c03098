package com.pelranor.tianlang.views.custom

/**
 * 走势图区间切换栏的一项
 * @param title 区间名称（近1月、近1年...）
 * @param value 该区间的涨跌幅，空串时不显示
 * @param startDate 区间开始日期
 * @param endDate 区间结束日期
 * @param type 区间类型
 * @param riskStartDate 风险指标的开始日期
 * @param riskEndDate 风险指标的结束日期
 */
class TLSwitchViewWithMoreBean(
    val title: String,
    val value: String,
    val startDate: String,
    val endDate: String,
    val type: String,
    val riskStartDate: String,
    val riskEndDate: String
) {
    val name: String get() = title
    val desc: String get() = title
}
