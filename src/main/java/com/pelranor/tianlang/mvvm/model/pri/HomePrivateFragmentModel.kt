package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.HomePrivateFragmentContract
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import io.reactivex.Observable
import java.io.Serializable

/**
 * 私募首页：顶部广告、轮播、排行、高收益、低波动、直播与视频
 */
class HomePrivateFragmentModel : HomePrivateFragmentContract.Model {

    override fun requestSmHomeTopAds(): Observable<SmHomeTopAdReturn> {
        return ApiClient.getService(9).requestSmHomeTopAds()
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    override fun requestSmHomeAds(): Observable<SmHomeBannerReturn> {
        return ApiClient.getService(6).getSmHomeBanners()
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    override fun requestPrivateRank(rateType: String, pageSize: Int): Observable<PrivateRankModel.PrivateRankReturn> {
        return ApiClient.getService(6).requestPrivateRank(rateType, pageSize)
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    override fun requestPrivateHightIncome(): Observable<PrivateHightIncomeReturn> {
        return ApiClient.getService(6).requestPrivateHightIncome()
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    override fun requestPrivateLowVolatility(): Observable<PrivateLowVolatilityReturn> {
        return ApiClient.getService(6).requestPrivateLowVolatility()
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    override fun requestSmHomeVideo(): Observable<SmHomeVideoReturn> {
        return ApiClient.getService(9).requestSmHomeVideo()
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    companion object {
        /** 媒体类型：直播 */
        const val MY_MEDIA_TYPE_LIVE = "1"
        /** 媒体类型：视频 */
        const val MY_MEDIA_TYPE_VIDEO = "2"
    }

    class SmHomeTopAdReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ArrayList<SmHomeTopAdBean>? = null
    }

    class SmHomeTopAdBean : Serializable {
        var pic_url: String? = null
        var link_url: String? = null
        var fund_code: String? = null
    }

    class SmHomeBannerReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ArrayList<SmHomeBannerBean>? = null
    }

    class SmHomeBannerBean : Serializable {
        var fund_name: String? = null
        var fund_code: String? = null
        var link_url: String? = null
        var back_color: String? = null
        var e_sign: String? = null
        var fund_index: String? = null
        var company_name: String? = null
        var policy_name: String? = null
        var show: Boolean? = null
        var show_msg: String? = null
    }

    /** 轮播中显示的一只基金 */
    class PrivateHomeAdBannerCustomBean : Serializable {
        var fundName: String = ""
        var fundCode: String = ""
        var linkUrl: String = ""
        var backColor: String = ""
        var eSign: Boolean = false
        var tags: ArrayList<PublicAssetsNewModel.TagCustom> = ArrayList()
        var companyShortName: String = ""
        var fundPolicy: String = ""
        var show: Boolean = false
        var showMsg: String = ""
    }

    class PrivateHightIncomeReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var title: String? = null
        var data: ArrayList<PrivateHightIncomeBean>? = null
    }

    class PrivateHightIncomeBean : Serializable {
        var fund_name: String? = null
        var fund_code: String? = null
        var fund_policy: String? = null
        var rate: String? = null
        var rate_desc: String? = null
        var recommended_reason: String? = null
        var fund_index: String? = null
        var show: Boolean? = null
        var show_msg: String? = null
    }

    class PrivateLowVolatilityReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var title: String? = null
        var data: ArrayList<PrivateLowVolatilityBean>? = null
    }

    class PrivateLowVolatilityBean : Serializable {
        var fund_name: String? = null
        var fund_code: String? = null
        var fund_policy: String? = null
        var rate: String? = null
        var rate_desc: String? = null
        var recommended_reason: String? = null
        var fund_index: String? = null
        var show: Boolean? = null
        var show_msg: String? = null
    }

    /** 高收益列表中显示的一行 */
    class PrivateHightIncomeCustomBean : Serializable {
        var fundName: String = ""
        var fundCode: String = ""
        var fundPolicy: String = ""
        var rate: String = ""
        var rateDesc: String = ""
        var recommendedReason: String = ""
        var tags: ArrayList<PublicAssetsNewModel.TagCustom> = ArrayList()
        var show: Boolean = false
        var showMsg: String = ""
    }

    /** 低波动列表中显示的一行 */
    class PrivateLowVolatilityCustomBean : Serializable {
        var fundName: String = ""
        var fundCode: String = ""
        var fundPolicy: String = ""
        var rate: String = ""
        var rateDesc: String = ""
        var recommendedReason: String = ""
        var tags: ArrayList<PublicAssetsNewModel.TagCustom> = ArrayList()
        var show: Boolean = false
        var showMsg: String = ""
    }

    /** 同策略基金列表中的一行 */
    class PrivateChooseCustomBean : Serializable {
        var fundName: String = ""
        var fundCode: String = ""
        var fundPolicy: String = ""
        var rate: String = ""
        var rateDesc: String = ""
        var tags: ArrayList<PublicAssetsNewModel.TagCustom> = ArrayList()
        var show: Boolean = false
        var showMsg: String = ""
    }

    class SmHomeVideoReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var total: Int? = null
        var data: ArrayList<SmHomeLiveOrVideoBean>? = null
    }

    /** 直播或视频 */
    open class SmHomeVideoBean : Serializable {
        var title: String? = null
        var pic_url: String? = null
        var link_url: String? = null
        var media_type: String? = null
    }

    class SmHomeLiveOrVideoBean : SmHomeVideoBean()

    class SmHomeChooseRerun {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ArrayList<PrivateHightIncomeBean>? = null
    }

    /** 私募首页弹窗广告 */
    class PrivateHomePopAdReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ArrayList<PrivateHomePopAdBean>? = null
    }

    class PrivateHomePopAdBean {
        var pic_url: String? = null
        var link_url: String? = null
    }
}
