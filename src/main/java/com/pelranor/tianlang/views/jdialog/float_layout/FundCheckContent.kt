package com.pelranor.tianlang.views.jdialog.float_layout

/**
 * 可选标签：显示名称 name，代码 code，是否选中，是否可选
 */
class FundCheckContent(val name: String, val code: String, var isChecked: Boolean = false, val isValid: Boolean = true)
