package com.pelranor.tianlang.mvvm.fragments.model.app

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.fragments.contract.app.HomeNewFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pub.HomeSFGMFragmentModel
import com.pelranor.tianlang.mvvm.model.app.StartNewModel
import com.pelranor.tianlang.mvvm.model.pub.ColumnModel
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel
import io.reactivex.Observable
import java.io.Serializable

/**
 * 首页：顶部广告、功能格子、直播、广告轮播、标签、推荐栏目、推荐阅读
 */
class HomeNewFragmentModel : HomeNewFragmentContract.Model {

    override fun requestHomeTopAd(): Observable<StartNewModel.StartAdReturn> {
        return ApiClient.getService(9).requestHomeTopAd()
                .compose(RxSchedulers.io_main())
    }

    override fun requestHomeFunction(version: String): Observable<HomeFunctionReturn> {
        return ApiClient.getService(9).requestHomeFunction(version)
                .compose(RxSchedulers.io_main())
    }

    override fun requestHomeLive(): Observable<HomeSFGMFragmentModel.HomeLiveReturn> {
        return ApiClient.getService(11).requestHomeLive()
                .compose(RxSchedulers.io_main())
    }

    override fun requestHomeBannerAd(): Observable<StartNewModel.StartAdReturn> {
        return ApiClient.getService(9).requestHomeBannerAd()
                .compose(RxSchedulers.io_main())
    }

    override fun requestHomeTabs(): Observable<HomeTabsReturn> {
        return ApiClient.getService(11).requestHomeTabs()
                .compose(RxSchedulers.io_main())
    }

    /** 推荐栏目：与栏目页第一页一样取全部，首页显示前 3 个，多于 3 个时显示“更多” */
    override fun requestHomeColumn(): Observable<ColumnModel.ColumnReturn> {
        return ColumnModel().requestColumnList(1, Int.MAX_VALUE)
    }

    override fun requestHomeRecommendRead(): Observable<RecommendReadingModel.RecommendReadReturn> {
        return ApiClient.getService(11).requestHomeRecommendRead()
                .compose(RxSchedulers.io_main())
    }

    /** 首页标签的名称 */
    object HomeTabsType {
        fun getHOME_TABS_TYPE_WNTJ(): String = "WNTJ"
        fun getHOME_TABS_TYPE_DXYX(): String = "DXYX"
        fun getHOME_TABS_TYPE_SFGM(): String = "SFGM"
    }

    class HomeTabsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ArrayList<HomeTabsBean>? = null
    }

    class HomeTabsBean : Serializable {
        var label_name: String? = null
    }

    /** 功能格子：版本未变时 record 为空 */
    class HomeFunctionReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var __v: String? = null
        var record: ArrayList<HomeFunctionBean>? = null
    }

    class HomeFunctionBean : Serializable {
        var title: String? = null
        var icon: String? = null
        var url: String? = null
        var type: String? = null
    }

    class HomeBottomThreeReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var __v: String? = null
        var record: ArrayList<HomeFunctionBean>? = null
    }

    /** 首页公告 */
    class HomeNoticeReturn {
        var notice_list: ArrayList<HomeNoticeBean>? = null
        var more: HomeNoticeMore? = null
    }

    class HomeNoticeBean {
        var title: String? = null
        var type: String? = null
        var link: String? = null
    }

    class HomeNoticeMore {
        var link: String? = null
    }

    class HomeNoticeCustomBean : Serializable {
        var title: String = ""
        var type: String = ""
        var link: String = ""
        var more_link: String = ""
    }

    /** 顶部广告 */
    class HomeTopAdCustomBean : Serializable {
        var adName: String = ""
        var loadColor: String = ""
        var code: String = ""
        var imgUrl: String = ""
        var linkUrl: String = ""
        var jumpType: String = ""
    }

    /** 广告轮播的一张 */
    class HomeAdBannerCustomBean : Serializable {
        var adName: String = ""
        var loadColor: String = ""
        var code: String = ""
        var imgUrl: String = ""
        var linkUrl: String = ""
        var jumpType: String = ""
    }

    /** 直播轮播的一张 */
    class HomeVideoBannerCustomBean : Serializable {
        var code: String = ""
        var imgUrl: String = ""
        var linkUrl: String = ""
        var jumpType: String = ""
        var status: String = ""
        var speaker: String = ""
        var courseId: String = ""
        var periodId: String = ""
    }
}
