package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListChangeAmountModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 批量购买 修改金额（旧版）
 */
interface PublicBatchBuyListChangeAmountContractOld {
    interface View : BaseView {
        fun returnBatchTradingDay(batchTradingDayReturn: PublicBatchBuyListChangeAmountModel.BatchTradingDayReturn)
        fun onCanNext(canNext: Boolean)
        fun returnAmountSum(amountSum: String)
    }

    interface Model : BaseModel2 {
        fun requestBatchTradingDay(fundCodes: String): Observable<PublicBatchBuyListChangeAmountModel.BatchTradingDayReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestBatchTradingDay(fundCodes: String, isTradeDay: Boolean)
    }
}
