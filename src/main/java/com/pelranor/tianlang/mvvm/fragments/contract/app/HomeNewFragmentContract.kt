package com.pelranor.tianlang.mvvm.fragments.contract.app

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.fragments.model.app.HomeNewFragmentModel
import com.pelranor.tianlang.mvvm.fragments.model.pub.HomeSFGMFragmentModel
import com.pelranor.tianlang.mvvm.model.app.StartNewModel
import com.pelranor.tianlang.mvvm.model.pub.ColumnModel
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface HomeNewFragmentContract {
    interface View : BaseView {
        fun returnHomeTopAd(startAdReturn: StartNewModel.StartAdReturn)
        fun returnHomeFunction(homeFunctionReturn: HomeNewFragmentModel.HomeFunctionReturn)
        fun returnHomeLive(homeLiveReturn: HomeSFGMFragmentModel.HomeLiveReturn)
        fun returnHomeBannerAd(startAdReturn: StartNewModel.StartAdReturn)
        fun returnHomeTabs(homeTabsReturn: HomeNewFragmentModel.HomeTabsReturn)
        fun returnHomeColumn(columnReturn: ColumnModel.ColumnReturn)
        fun returnHomeRecommendRead(recommendReadReturn: RecommendReadingModel.RecommendReadReturn)
        fun onRefreshError()
    }

    interface Model : BaseModel2 {
        fun requestHomeTopAd(): Observable<StartNewModel.StartAdReturn>
        fun requestHomeFunction(version: String): Observable<HomeNewFragmentModel.HomeFunctionReturn>
        fun requestHomeLive(): Observable<HomeSFGMFragmentModel.HomeLiveReturn>
        fun requestHomeBannerAd(): Observable<StartNewModel.StartAdReturn>
        fun requestHomeTabs(): Observable<HomeNewFragmentModel.HomeTabsReturn>
        fun requestHomeColumn(): Observable<ColumnModel.ColumnReturn>
        fun requestHomeRecommendRead(): Observable<RecommendReadingModel.RecommendReadReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestHomeTopAd(showDialog: Boolean)
        abstract fun requestHomeFunction(version: String, showDialog: Boolean)
        abstract fun requestHomeLive(showDialog: Boolean)
        abstract fun requestHomeBannerAd(showDialog: Boolean)
        abstract fun requestHomeTabs(showDialog: Boolean)
        abstract fun requestHomeColumn(showDialog: Boolean)
        abstract fun requestHomeRecommendRead(showDialog: Boolean)
    }
}
