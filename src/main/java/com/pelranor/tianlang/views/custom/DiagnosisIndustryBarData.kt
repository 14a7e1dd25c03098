package com.pelranor.tianlang.views.custom

/**
 * 行业诊断中的一根横条
 * @param name 行业名
 * @param text 条尾显示的百分比文字
 * @param ratio 条长占满格的比例（0-1）
 * @param color 条的颜色
 */
class DiagnosisIndustryBarData(val name: String, val text: String, val ratio: Float, val color: Int)
