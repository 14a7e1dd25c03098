package com.pelranor.tianlang.views.custom

/**
 * 柱状图的一根柱子
 * @param sendTime X 轴的值（刻度上显示）
 * @param sharpValue 柱子的高度值
 */
class HistogramChartDemoData(val sendTime: Double, val sharpValue: Double)
