package com.pelranor.tianlang.views.fund.scrollable

/**
 * 私募自选表格中的一格
 * @param value 显示的值
 * @param date 值下方的日期/说明（空则不显示）
 * @param isPriceColor 按涨跌着色
 * @param isBuy 购买按钮格，value 形如 "文字-1"，后半为 1 时可购买
 */
class PrivateFundOptionalContent(val value: String, val date: String, val isPriceColor: Boolean, val isBuy: Boolean)
