package com.pelranor.tianlang.mvvm.model.home

/**
 * 首页宫格的一项
 * @param count 角标数
 */
class HomeGridBean(val type: Int, val title: String, val icon: String, val url: String, val count: Int, val msg: String)
