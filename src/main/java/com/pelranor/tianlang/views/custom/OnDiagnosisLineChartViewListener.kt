package com.pelranor.tianlang.views.custom

interface OnDiagnosisLineChartViewListener {
    fun onTouchesBegan(canTouchRefresh: Boolean)
    fun onTouchBean(bean: DiagnosisLineListBean)
    fun onTouchBeanIndex(index: Int)
}
