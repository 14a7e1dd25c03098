package com.pelranor.tianlang.mvvm.fragments.model.mine

import java.io.Serializable

class MemberCenterCourseFragmentModel {

    class MemberCenterCourseCustomBean : Serializable {
    }

    class MemberCourseListBean : Serializable {
    }

    class MemberCourseListReturn {
        var data: MemberCourseListBean = MemberCourseListBean()
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
