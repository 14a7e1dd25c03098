package com.pelranor.tianlang.views

/**
 * 诊断详情一项的标题：标题、是否异常、点“?”时显示的提示
 */
class RiskTitleData {
    var title: String = ""
    var isAbnormal: Boolean = false
    var tips: String? = null
}
