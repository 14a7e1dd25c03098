package com.pelranor.tianlang.mvvm.model.mine.membercenter

import java.io.Serializable

class MemberCenterCourseDetailModel {

    class MemberCenterCourseFreeLimitType : Serializable {
    }

    class MemberCourseDetailCourseInfo : Serializable {
        var pic_url: String = ""
        var free_limit: String = ""
        var intro_url: String = ""
        var teacher_name: String = ""
        var course_title: String = ""
        var course_comment: String = ""
        var total_count: String = ""
        var view_count: String = ""
        var avatar_url: String = ""
        var teacher_title: String = ""
        var teacher_comment: String = ""
    }

    class MemberCourseDetailForZip : Serializable {
        var memberAssetsBean: String = ""
        var memberCourseDetailReturn: String = ""
    }

    class MemberCourseDetailLiveAd : Serializable {
    }

    class MemberCourseDetailPeriod : Serializable {
    }

    class MemberCourseDetailPeriodLastView : Serializable {
        var play_url: String = ""
        var video_type: String = ""
        var let: String = ""
    }

    class MemberCourseDetailReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: DataBean? = null
    }

    class MemberCourseDetailTeachOther : Serializable {
    }

    class DataBean : Serializable {
        var course_info: String = ""
        var last_view: String = ""
        var live_ad: String = ""
        var period_list: String = ""
        var teacher_other2: String = ""
    }
}
