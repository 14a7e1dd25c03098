package com.pelranor.tianlang.mvvm.model.mine.membercenter

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.membercenter.MemberCenterCourseDetailContract
import io.reactivex.Observable
import java.io.Serializable

/**
 * 会员课程详情：课程信息、目录、上次观看、直播广告、讲师其他课程
 */
class MemberCenterCourseDetailModel : MemberCenterCourseDetailContract.Model {

    override fun requestMemberCourseDetail(courseId: String): Observable<MemberCourseDetailReturn> {
        return ApiClient.getService(10)
            .requestMemberCourseDetail(courseId)
            .map { t -> t }
            .compose(RxSchedulers.io_main())
    }

    /** 会员资产（决定会员等级） */
    override fun requestGetAssets(): Observable<MemberCenterModelV2.MemberAssetsBean> {
        return ApiClient.getService(10)
            .requestGetAssets()
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /**
     * 课程 free_limit：哪些会员等级可免费观看
     */
    class MemberCenterCourseFreeLimitType {
        companion object {
            /** 所有人 */
            const val MEMBER_CENTER_COURSE_FREE_LIMIT_TYPE_ALL = "0"
            /** 铜牌及以上 */
            const val MEMBER_CENTER_COURSE_FREE_LIMIT_TYPE_BRONZE = "1"
            /** 银牌及以上 */
            const val MEMBER_CENTER_COURSE_FREE_LIMIT_TYPE_SILVER = "2"
            /** 金牌 */
            const val MEMBER_CENTER_COURSE_FREE_LIMIT_TYPE_GOLD = "3"
            /** 均不可免费观看 */
            const val MEMBER_CENTER_COURSE_FREE_LIMIT_TYPE_ALL_NO = "4"
        }
    }

    class MemberCourseDetailCourseInfo : Serializable {
        var pic_url: String? = null
        var free_limit: String? = null
        var intro_url: String? = null
        var teacher_name: String? = null
        var course_title: String? = null
        var course_comment: String? = null
        var total_count: String? = null
        var view_count: String? = null
        var avatar_url: String? = null
        var teacher_title: String? = null
        var teacher_comment: String? = null
    }

    /** 课程详情与会员资产一起取回的结果 */
    class MemberCourseDetailForZip(
        val memberCourseDetailReturn: MemberCourseDetailReturn,
        val memberAssetsBean: MemberCenterModelV2.MemberAssetsBean
    ) : Serializable

    /** 直播广告 */
    class MemberCourseDetailLiveAd : Serializable {
        var course_id: String? = null
        var period_id: String? = null
        var live_pic: String? = null
        var play_url: String? = null
        var live_status_text: String? = null
    }

    /** 目录中的一节 */
    class MemberCourseDetailPeriod : Serializable {
        var period_id: String? = null
        var period_title: String? = null
        var video_type: String? = null
        var video_time: String? = null
        var view_count: String? = null
        var is_view: String? = null
        var play_url: String? = null
        var live_start_time: String? = null
        var live_end_time: String? = null
    }

    /** 上次观看的一节 */
    class MemberCourseDetailPeriodLastView : Serializable {
        var period_id: String? = null
        var title: String? = null
        var play_url: String? = null
        var video_type: String? = null
    }

    class MemberCourseDetailReturn : Serializable {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: DataBean? = null
    }

    /** 讲师的其他课程 */
    class MemberCourseDetailTeachOther : Serializable {
        var list_pic_url: String? = null
        var course_id: String? = null
    }

    class DataBean : Serializable {
        var course_info: MemberCourseDetailCourseInfo? = null
        var last_view: MemberCourseDetailPeriodLastView? = null
        var live_ad: List<MemberCourseDetailLiveAd>? = null
        var period_list: List<MemberCourseDetailPeriod>? = null
        var teacher_other2: List<MemberCourseDetailTeachOther>? = null
    }
}
