package com.pelranor.tianlang.mvvm.fragments.model.mine

class MemberCenterCourseCatalogueFragmentModel {

    class MemberCenterCourseCatalogueCustomBean {
        var title: String = ""
        var isView: String = ""
        var type: String = ""
        var time: String = ""
        var viewCount: String = ""
        var liveTime: String = ""
        var hasPermission: String = ""
    }

    class MemberCenterCourseCatalogueType {
    }

    class MemberCourseDetailPeriodViewRecordReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
