package com.pelranor.tianlang.mvvm.fragments.model.mine

class MemberCenterCourseRecommendFragmentModel {

    class MemberCenterCourseRecommendReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }
}
