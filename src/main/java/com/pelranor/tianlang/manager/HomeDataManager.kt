package com.pelranor.tianlang.manager

import com.pelranor.tianlang.mvvm.model.home.HomeModel

/**
 * 首页缓存数据（功能格子、轮播图、弹窗广告、公告）的刷新：
 * HomeModel 的请求把结果写入本地缓存，首页从缓存读取
 */
class HomeDataManager private constructor() {

    fun refresh() {
        HomeModel()
            .requestGridData { }
            .requestBanners { }
            .requestSingleAd { }
            .requestNotice { }
            .execute()
    }

    companion object {
        private val instance = HomeDataManager()

        @JvmStatic
        fun getInstance(): HomeDataManager = instance
    }
}
