package com.pelranor.tianlang.views.custom

/**
 * 居中柱状图（柱子与折线以中线为零轴）的一组数据
 * @param barValue 柱子的数值
 * @param value 折线上的涨跌幅（%）
 * @param label X 轴的刻度文字
 */
class HistogramChartDataCenter(val barValue: Double, val value: Double, val label: String)
