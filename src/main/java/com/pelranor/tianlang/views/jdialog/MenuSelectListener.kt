package com.pelranor.tianlang.views.jdialog

/**
 * 菜单选中第 index 项
 */
fun interface MenuSelectListener {
    fun onSelect(index: Int, data: FundMenu)
}
