/*
 * Declares the roles for a paged member course list. The model fetches one page for a column id
 * and emits the type that the view receives. The presenter's request takes only refresh and dialog
 * flags, so the column id and page number must come from outside its arguments.
 */
package com.pelranor.tianlang.mvvm.fragments.contract.mine

import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseFragmentModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface MemberCenterCourseFragmentContract {

    interface View : BaseView {
        fun returnMemberCourseList(isRefresh: Boolean, memberCourseListReturn: MemberCenterCourseFragmentModel.MemberCourseListReturn)
    }

    interface Model : BaseModel2 {
        fun requestMemberCourseList(columnId: String, page: Int): Observable<MemberCenterCourseFragmentModel.MemberCourseListReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestMemberCourseList(isRefresh: Boolean, showDialog: Boolean)
    }
}
