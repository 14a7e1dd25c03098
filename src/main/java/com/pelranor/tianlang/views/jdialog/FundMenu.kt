package com.pelranor.tianlang.views.jdialog

/**
 * 菜单的一项：显示名 name，值 value，附加信息 extra
 */
class FundMenu(val name: String, val value: String, val extra: String)
