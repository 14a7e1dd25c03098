package com.pelranor.tianlang.mvvm.fragments.model.mine

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.fragments.contract.mine.MemberCenterCourseRecommendFragmentContract
import io.reactivex.Observable

/**
 * 课程相关推荐：其他讲师的课程（分页）
 */
class MemberCenterCourseRecommendFragmentModel : MemberCenterCourseRecommendFragmentContract.Model {

    override fun requestMemberCourseDetailRecommend(courseId: String, page: Int): Observable<MemberCenterCourseRecommendReturn> {
        return ApiClient.getService(10).requestMemberCourseRecommend(courseId, PAGE_SIZE, page)
                .compose(RxSchedulers.io_main())
    }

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
