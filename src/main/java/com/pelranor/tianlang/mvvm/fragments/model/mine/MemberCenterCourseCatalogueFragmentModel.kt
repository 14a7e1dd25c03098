package com.pelranor.tianlang.mvvm.fragments.model.mine

import java.io.Serializable

class MemberCenterCourseCatalogueFragmentModel {

    class MemberCenterCourseCatalogueCustomBean : Serializable {
        var title: String = ""
        var isView: String = ""
        var type: String = ""
        var time: String = ""
        var viewCount: String = ""
        var liveTime: String = ""
        var hasPermission: String = ""
    }

    class MemberCenterCourseCatalogueType : Serializable {
    }

    class MemberCourseDetailPeriodViewRecordReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
