package com.pelranor.tianlang.mvvm.fragments.model.mine

class MemberCenterCourseRecommendFragmentModel {

    class MemberCenterCourseRecommendReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }
}
