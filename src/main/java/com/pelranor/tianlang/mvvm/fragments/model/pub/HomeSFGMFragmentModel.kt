package com.pelranor.tianlang.mvvm.fragments.model.pub

/**
 * 首页 - 首发公募 / 直播
 */
class HomeSFGMFragmentModel {

    /** 首发公募列表 */
    class HomeSFGMReturn

    /** 首页直播 */
    data class HomeLiveReturn(val data: List<HomeLiveBean>?)

    data class HomeLiveBean(
        val live_pic_url: String?,
        val live_link: String?,
        val live_status_text: String?,
        val speaker: String?
    )
}
