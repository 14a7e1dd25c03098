package com.pelranor.tianlang.mvvm.fragments.contract.pub

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.fragments.model.pub.HomeSFGMFragmentModel
import com.pelranor.tianlang.mvvm.model.pub.SubscribeZoneModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface HomeSFGMFragmentContract {
    interface View : BaseView {
        fun returnHomeSFGM(homeSFGMReturn: HomeSFGMFragmentModel.HomeSFGMReturn)
        fun returnSubscribeNoticesDetail(subscribeNoticesDetailReturn: SubscribeZoneModel.SubscribeNoticesDetailReturn)
    }

    interface Model : BaseModel2 {
        fun requestHomeSFGM(): Observable<HomeSFGMFragmentModel.HomeSFGMReturn>
        fun requestSubscribeNoticesDetail(fundCode: String, id: String): Observable<SubscribeZoneModel.SubscribeNoticesDetailReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>()
}
