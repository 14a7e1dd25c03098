package com.pelranor.tianlang.views.custom

/**
 * 饼图的一块：占比（0-1）与颜色
 */
class PieChartData(val ratio: Float, val color: Int)
