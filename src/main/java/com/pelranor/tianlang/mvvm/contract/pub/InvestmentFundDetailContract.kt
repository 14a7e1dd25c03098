/*
 * Declares a contract whose model and presenter add nothing; only the view gains a callback, which
 * receives one investment manager bean.
 */
package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.InvestmentManagerModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView

interface InvestmentFundDetailContract {
    interface Model : BaseModel2 {
    }

    interface View : BaseView {

        fun returnOperationStatus(headerBean: InvestmentManagerModel.FundInvestmentManagerBean)

    }

    abstract class Presenter : BasePresenter2<View, Model>() {
    }
}
