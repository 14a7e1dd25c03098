package com.pelranor.tianlang.mvvm.model.home

/**
 * 首页底部第 index 个标签的未读数
 */
class HomeTabUnreadCount(val index: Int, val count: Int)
