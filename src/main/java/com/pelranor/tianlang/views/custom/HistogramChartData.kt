package com.pelranor.tianlang.views.custom

/**
 * 柱状图的一组数据
 * @param barValue 柱子的数值（规模、份额）
 * @param value 折线上的涨跌幅（%）
 * @param label X 轴的刻度文字
 */
class HistogramChartData(val barValue: Double, val value: Double, val label: String)
