package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pub.PublicHoldingForBankCardModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 我的（银行卡）- 基金列表
 */
interface PublicHoldingForBankCardContract {
    interface View : BaseView {
        fun returnFundsBankDetail(publicAsseteCardDetailReturn: PublicHoldingForBankCardModel.PublicAsseteCardDetailReturn)
        fun returnEstimateDayProfit(publicEstimateDayProfitReturn: PublicAssetsNewModel.PublicEstimateDayProfitReturn)
    }

    interface Model : BaseModel2 {
        fun requestFundsBankDetail(tAcco: String): Observable<PublicHoldingForBankCardModel.PublicAsseteCardDetailReturn>
        fun requestEstimateDayProfit(fundCodes: String, tAcco: String): Observable<PublicAssetsNewModel.PublicEstimateDayProfitReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestFundsBankDetail(tAcco: String, showDialog: Boolean)
        abstract fun requestEstimateDayProfit(fundCodes: String, tAcco: String, showDialog: Boolean)
    }
}
