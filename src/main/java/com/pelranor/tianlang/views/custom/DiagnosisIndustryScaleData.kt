package com.pelranor.tianlang.views.custom

/**
 * 行业占比刻度尺
 * @param percent 刻度尺的满格百分比（10 的倍数），为空时按 100
 */
class DiagnosisIndustryScaleData(val percent: Int?)
