package com.pelranor.tianlang.views.custom

/**
 * 刻度尺上的一个刻度
 * @param text 刻度文字
 * @param index 刻度值
 */
class DiagnosisIndustryScaleDataInner(val text: String, val index: Int)
