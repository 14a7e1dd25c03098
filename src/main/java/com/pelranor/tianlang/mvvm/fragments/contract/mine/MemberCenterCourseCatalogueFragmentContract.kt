/*
 * Declares the view, model and presenter roles for loading one course period's view record. The
 * presenter's request takes the same course and period ids as the model's, and the model emits the
 * same record type that the view receives.
 */
package com.pelranor.tianlang.mvvm.fragments.contract.mine

import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseCatalogueFragmentModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface MemberCenterCourseCatalogueFragmentContract {

    interface View : BaseView {
        fun returnMemberCourseDetailPeriodViewRecord(
            memberCourseDetailPeriodViewRecordReturn: MemberCenterCourseCatalogueFragmentModel.MemberCourseDetailPeriodViewRecordReturn
        )

        /**
         * The view must handle this second outcome as well as receiving a record; this callback
         * carries no data.
         */
        fun hasNoPermission()
    }

    interface Model : BaseModel2 {
        fun requestMemberCourseDetailPeriodViewRecord(
            courseId: String,
            periodId: String
        ): Observable<MemberCenterCourseCatalogueFragmentModel.MemberCourseDetailPeriodViewRecordReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        /**
         * showDialog has no counterpart in the model's request, which takes only the two ids.
         */
        abstract fun requestMemberCourseDetailPeriodViewRecord(courseId: String, periodId: String, showDialog: Boolean)
    }
}
