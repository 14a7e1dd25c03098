package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateRankModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface HomePrivateFragmentContract {
    interface View : BaseView {
        fun returnSmHomeTopAds(smHomeTopAdReturn: HomePrivateFragmentModel.SmHomeTopAdReturn)
        fun returnSmHomeAds(smHomeBannerReturn: HomePrivateFragmentModel.SmHomeBannerReturn)
        fun returnPrivateRank(rateType: String, pageSize: Int, privateRankReturn: PrivateRankModel.PrivateRankReturn)
        fun returnPrivateHightIncome(privateHightIncomeReturn: HomePrivateFragmentModel.PrivateHightIncomeReturn)
        fun returnPrivateLowVolatility(privateLowVolatilityReturn: HomePrivateFragmentModel.PrivateLowVolatilityReturn)
        fun returnSmHomeVideo(smHomeVideoReturn: HomePrivateFragmentModel.SmHomeVideoReturn)
        fun showToastOptional(content: String)
    }

    interface Model : BaseModel2 {
        fun requestSmHomeTopAds(): Observable<HomePrivateFragmentModel.SmHomeTopAdReturn>
        fun requestSmHomeAds(): Observable<HomePrivateFragmentModel.SmHomeBannerReturn>
        fun requestPrivateRank(rateType: String, pageSize: Int): Observable<PrivateRankModel.PrivateRankReturn>
        fun requestPrivateHightIncome(): Observable<HomePrivateFragmentModel.PrivateHightIncomeReturn>
        fun requestPrivateLowVolatility(): Observable<HomePrivateFragmentModel.PrivateLowVolatilityReturn>
        fun requestSmHomeVideo(): Observable<HomePrivateFragmentModel.SmHomeVideoReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestSmHomeTopAds(showDialog: Boolean)
        abstract fun requestSmHomeAds(showDialog: Boolean)
        abstract fun requestPrivateRank(rateType: String, pageSize: Int, showDialog: Boolean)
        abstract fun requestPrivateHightIncome(showDialog: Boolean)
        abstract fun requestPrivateLowVolatility(showDialog: Boolean)
        abstract fun requestSmHomeVideo(showDialog: Boolean)
    }
}
