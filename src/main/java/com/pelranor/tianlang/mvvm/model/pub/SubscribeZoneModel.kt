package com.pelranor.tianlang.mvvm.model.pub

/**
 * 认购专区
 */
class SubscribeZoneModel {

    /** 认购专区列表 */
    data class SubscribeZoneListReturn(val data: List<SubscribeFundBean>?)

    /** 一只认购期的新发基金，及其认购公告 */
    data class SubscribeFundBean(
        val fund_code: String?,
        val fund_name: String?,
        val fund_type: String?,
        val subscribe_date: String?,
        val notice_id: String?,
        val notice_title: String?
    )

    /** 认购公告详情 */
    data class SubscribeNoticesDetailReturn(val data: SubscribeNoticesDetailBean?)

    data class SubscribeNoticesDetailBean(val content: String?)
}
