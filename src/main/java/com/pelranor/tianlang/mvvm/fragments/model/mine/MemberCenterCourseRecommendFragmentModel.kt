package com.pelranor.tianlang.mvvm.fragments.model.mine

/**
 * 课程相关推荐：其他讲师的课程（分页）
 */
class MemberCenterCourseRecommendFragmentModel {

    class MemberCenterCourseRecommendReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: MemberCourseRecommendData? = null
    }

    class MemberCourseRecommendData {
        /** 其他讲师的课程 */
        var column_other: List<MemberCourseRecommendBean> = ArrayList()
    }

    class MemberCourseRecommendBean {
        var course_id: String? = null
        var list_pic_url: String? = null
    }

    companion object {
        /** 与 presenter 的 pageSize 一致：一页不足即已加载完 */
        const val PAGE_SIZE = 10
    }
}
