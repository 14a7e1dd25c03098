package com.pelranor.tianlang.views.fund.scrollable

/**
 * 私募自选表格顶部一列
 * @param sortVisible 能否排序
 * @param code 排序字段
 * @param status 当前排序状态："1" 升序，"-1" 降序，"0" 未排序
 */
class PrivateFundOptionalTitle(val title: String, val sortVisible: Boolean, val code: String, val status: String)
