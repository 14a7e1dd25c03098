package com.pelranor.tianlang.mvvm.fragments.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.fragments.contract.pub.HomeSFGMFragmentContract
import com.pelranor.tianlang.mvvm.model.pub.SubscribeZoneModel
import io.reactivex.Observable

/**
 * 首页 - 首发公募 / 直播
 */
class HomeSFGMFragmentModel : HomeSFGMFragmentContract.Model {

    override fun requestHomeSFGM(): Observable<HomeSFGMReturn> =
        ApiClient.getService(11).requestHomeSFGM().compose(RxSchedulers.io_main())

    override fun requestSubscribeNoticesDetail(fundCode: String, id: String): Observable<SubscribeZoneModel.SubscribeNoticesDetailReturn> =
        ApiClient.getService(11).requestSubscribeNoticesDetail(fundCode, id).compose(RxSchedulers.io_main())

    /** 首发公募列表 */
    data class HomeSFGMReturn(val data: List<SubscribeZoneModel.SubscribeFundBean>?)

    /** 首页直播 */
    data class HomeLiveReturn(val data: List<HomeLiveBean>?)

    data class HomeLiveBean(
        val live_pic_url: String?,
        val live_link: String?,
        val live_status_text: String?,
        val speaker: String?
    )
}
