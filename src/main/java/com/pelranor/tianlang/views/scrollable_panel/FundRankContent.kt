package com.pelranor.tianlang.views.scrollable_panel

/**
 * 排行表格中的一格
 * @param text 显示的值
 * @param date 值下方的日期（空则不显示）
 * @param isPriceColor 按涨跌着色
 * @param isBuy 值形如 "文字-1"，后半为 1 时可购买
 */
class FundRankContent(val text: String, val date: String, val isPriceColor: Boolean, val isBuy: Boolean) {
    val value: String get() = text
    val subValue: String get() = date
    val colored: Boolean get() = isPriceColor
    val split: Boolean get() = isBuy
}
