package com.pelranor.tianlang.mvvm.fragments.model.mine

class MemberCenterCourseFragmentModel {

    class MemberCenterCourseCustomBean {
    }

    class MemberCourseListBean {
    }

    class MemberCourseListReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
