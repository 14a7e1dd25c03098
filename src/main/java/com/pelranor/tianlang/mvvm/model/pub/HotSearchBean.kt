package com.pelranor.tianlang.mvvm.model.pub

/**
 * 热门搜索的一只基金
 */
data class HotSearchBean(val fund_code: String, val fund_name: String)
