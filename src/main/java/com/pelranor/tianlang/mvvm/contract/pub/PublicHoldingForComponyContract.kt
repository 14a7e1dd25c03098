package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pub.PublicHoldingForComponyModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 我的（基金公司）- 基金列表
 */
interface PublicHoldingForComponyContract {
    interface View : BaseView {
        fun returnFundsCompanyDetail(publicAssetsComponyDetailReturn: PublicHoldingForComponyModel.PublicAssetsComponyDetailReturn)
        fun returnEstimateDayProfit(publicEstimateDayProfitReturn: PublicAssetsNewModel.PublicEstimateDayProfitReturn)
    }

    interface Model : BaseModel2 {
        fun requestFundsCompanyDetail(componyCode: String): Observable<PublicHoldingForComponyModel.PublicAssetsComponyDetailReturn>
        fun requestEstimateDayProfit(fundCodes: String, tAcco: String): Observable<PublicAssetsNewModel.PublicEstimateDayProfitReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestFundsCompanyDetail(componyCode: String, showDialog: Boolean)
        abstract fun requestEstimateDayProfit(fundCodes: String, tAcco: String, showDialog: Boolean)
    }
}
