package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundListModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 可定投基金列表
 */
interface InvestmentFundListContract {
    interface View : BaseView {
        fun returnTypes(types: List<String>)
        fun returnAllFundInvestmentList(fundInvestmentListReturn: InvestmentFundListModel.FundInvestmentListReturn)
        fun returnRecommendInvestmentList(recommendInvestmentListReturn: InvestmentFundListModel.RecommendInvestmentListReturn)
        fun showRvHead()
    }

    interface Model : BaseModel2 {
        fun requesAllFundTypeList(): Observable<List<String>>
        fun requesAllFundInvestmentList(dxFt: String, page: Int): Observable<InvestmentFundListModel.FundInvestmentListReturn>
        fun requestRecommendInvestmentList(page: Int): Observable<InvestmentFundListModel.RecommendInvestmentListReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesAllFundTypeList(showDialog: Boolean)
        abstract fun requesAllFundInvestmentList(isRefresh: Boolean, showDialog: Boolean)
        abstract fun requestRecommendInvestmentList(isRefresh: Boolean, showDialog: Boolean)
    }
}
