package com.pelranor.tianlang.mvvm.model.home

/**
 * 首页今日推荐的一只基金（接口 data 数组的一项）
 */
class HomeRecommendToday
