package com.pelranor.tianlang.views

/**
 * 点击提示框
 */
interface OnDiagnosisDetailRiskTitleListener {

    /**
     * 点击提示框
     * @param tip 提示语
     */
    fun onClickTip(tip: String?)
}
