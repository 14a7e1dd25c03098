package com.pelranor.tianlang.views.custom

/**
 * 折线上的一个点
 * @param date 日期（毫秒）
 * @param dateStr 日期文字（X 轴两端显示）
 * @param rate 涨跌幅（%）
 */
class DiagnosisLineListBean(val date: Double, val dateStr: String, val rate: Double)
