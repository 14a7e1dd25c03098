package com.pelranor.tianlang.views.scrollable_panel

/**
 * 排行表格左侧一行：基金名称、代码、类型，showOptional 时显示自选按钮
 */
class FundRankLeftContent(
    val title: String,
    val code: String,
    val type: String,
    val showOptional: Boolean = false,
    var isOptional: Boolean = false
) {
    /** 自选列表按代码找行、改自选状态时的叫法 */
    val fundCode: String get() = code
    var optional: Boolean
        get() = isOptional
        @JvmName("changeOptional") set(value) {
            isOptional = value
        }
}
