package com.pelranor.tianlang.mvvm.model.pub

/**
 * 认购专区
 */
class SubscribeZoneModel {

    /** 认购专区列表 */
    class SubscribeZoneListReturn

    /** 认购公告详情 */
    data class SubscribeNoticesDetailReturn(val data: SubscribeNoticesDetailBean?)

    data class SubscribeNoticesDetailBean(val content: String?)
}
