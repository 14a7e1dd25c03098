package com.pelranor.tianlang.views

/**
 * 风险检测一项：标题、状态文字、风险（null 未知，true 异常，false 正常）
 */
class RiskIndicatorData {
    var title: String = ""
    var status: String = ""
    var risk: Boolean? = null
}
