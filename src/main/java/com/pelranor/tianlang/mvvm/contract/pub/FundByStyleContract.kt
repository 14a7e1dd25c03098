package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.FundByStyleModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 风格选基
 */
interface FundByStyleContract {
    interface View : BaseView {
        fun returnIndicatorList(indicatorListReturn: FundByStyleModel.IndicatorListReturn, isRefresh: Boolean)
    }

    interface Model : BaseModel2 {
        fun requesIndicatorList(sort: String, dxRiskLevel: String, page: Int): Observable<FundByStyleModel.IndicatorListReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesIndicatorList(sort: ArrayList<String>, dxRiskLevel: String, isRefresh: Boolean, showDialog: Boolean)
    }
}
