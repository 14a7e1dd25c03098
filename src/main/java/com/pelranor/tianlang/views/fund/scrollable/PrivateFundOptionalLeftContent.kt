package com.pelranor.tianlang.views.fund.scrollable

/**
 * 私募自选表格左侧一行：基金名称、代码、策略，showOptional 时显示自选按钮
 */
class PrivateFundOptionalLeftContent(
    val name: String,
    val code: String,
    val policy: String,
    val showOptional: Boolean,
    val isOptional: Boolean
)
