package com.pelranor.tianlang.views.fund.scrollable

/**
 * 私募自选表格左侧一行：基金名称、代码、策略，showOptional 时显示自选按钮
 */
class PrivateFundOptionalLeftContent(
    val name: String,
    val code: String,
    val policy: String,
    val showOptional: Boolean,
    var isOptional: Boolean
) {
    /** 自选列表按代码找行、改自选状态时的叫法 */
    val fundCode: String get() = code
    var optional: Boolean
        get() = isOptional
        @JvmName("changeOptional") set(value) {
            isOptional = value
        }
}
