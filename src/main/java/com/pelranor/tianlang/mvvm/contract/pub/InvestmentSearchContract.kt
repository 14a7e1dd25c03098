/*
 * Ties together the model, view and presenter for investment manager search. The model pages
 * results by key and page number, while the presenter's request takes an isRefresh flag instead of
 * a page, so page tracking belongs to the presenter implementation.
 */
package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundListModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * @Description: 投资经理搜索
 */
interface InvestmentSearchContract {
    interface Model : BaseModel2 {

        /**
         * Emits the type that returnInvestmentSearch accepts.
         */
        fun requestInvestmentSearch(key: String, page: Int)
                : Observable<InvestmentFundListModel.FundInvestmentListReturn>
    }

    interface View : BaseView {

        fun returnInvestmentSearch(investmentSearchReturn: InvestmentFundListModel.FundInvestmentListReturn)

        fun handlerEmptyKey(isShow: Boolean)
    }

    abstract class Presenter : BasePresenter2<View, Model>() {

        abstract fun requestInvestmentSearch(key: String, isRefresh: Boolean, showDialog: Boolean)

        abstract fun onSearch(searchStr: String, showDialog: Boolean)
    }
}
