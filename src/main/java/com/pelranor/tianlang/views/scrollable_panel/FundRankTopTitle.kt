package com.pelranor.tianlang.views.scrollable_panel

/**
 * 排行表格顶部一列的标题
 * @param needSort 该列能否排序
 * @param code 排序时上报的字段
 * @param isOrder 当前排序状态："1" 升序，"-1" 降序，"0" 未排序
 */
class FundRankTopTitle(val title: String, val needSort: Boolean, val code: String, val isOrder: String) {
    val isClick: Boolean get() = needSort
    val sortable: Boolean get() = needSort
    val sortStatus: String get() = isOrder
    val status: String get() = isOrder
}
