package com.pelranor.tianlang.views.custom

/**
 * 多折线图中的一条折线
 * @param name 折线名
 * @param color 折线颜色
 * @param list 折线上的点
 * @param isSelected 是否选中（触摸时报告选中折线上的点）
 */
class DiagnosisLineChartData(
    val name: String,
    val color: Int,
    val list: ArrayList<DiagnosisLineListBean>,
    val isSelected: Boolean
)
