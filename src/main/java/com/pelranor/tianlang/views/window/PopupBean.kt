package com.pelranor.tianlang.views.window

/**
 * 弹出列表的一项
 * @param title 标题
 * @param isSelected 是否为选中项
 */
class PopupBean(val title: String, var isSelected: Boolean)
