package com.pelranor.tianlang.mvvm.contract.membercenter

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterCourseDetailModel
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterModelV2
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface MemberCenterCourseDetailContract {
    interface View : BaseView {
        fun returnMemberCourseDetail(memberCourseDetailReturn: MemberCenterCourseDetailModel.MemberCourseDetailReturn)
        fun returnGetAssets(memberAssetsBean: MemberCenterModelV2.MemberAssetsBean)
        fun returnMemberCourseDetailForZip(memberCourseDetailForZip: MemberCenterCourseDetailModel.MemberCourseDetailForZip)
    }

    interface Model : BaseModel2 {
        fun requestMemberCourseDetail(courseId: String): Observable<MemberCenterCourseDetailModel.MemberCourseDetailReturn>
        fun requestGetAssets(): Observable<MemberCenterModelV2.MemberAssetsBean>
    }

    abstract class Presenter : BasePresenter2<View, Model>()
}
