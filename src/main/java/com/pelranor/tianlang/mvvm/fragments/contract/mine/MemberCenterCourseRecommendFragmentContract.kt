/*
 * Declares the roles for paged course recommendations. The model fetches one page for a course id
 * and emits the same return type that the view receives. The view also gets a refresh flag with
 * each result.
 */
package com.pelranor.tianlang.mvvm.fragments.contract.mine

import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseRecommendFragmentModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface MemberCenterCourseRecommendFragmentContract {


    interface View : BaseView {
        fun returnMemberCourseDetailRecommend(
            isRefresh: Boolean,
            memberCenterCourseRecommendReturn: MemberCenterCourseRecommendFragmentModel.MemberCenterCourseRecommendReturn
        )
    }

    interface Model : BaseModel2 {
        fun requestMemberCourseDetailRecommend(
            courseId: String,
            page: Int
        ): Observable<MemberCenterCourseRecommendFragmentModel.MemberCenterCourseRecommendReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        /**
         * This takes neither a course id nor a page number, so an implementation has to supply
         * both from outside these arguments before calling the model's request.
         */
        abstract fun requestMemberCourseDetailRecommend(
            isRefresh: Boolean,
            showDialog: Boolean
        )
    }
}
