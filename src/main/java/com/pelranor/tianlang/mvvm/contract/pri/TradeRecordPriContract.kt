package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.pri.TradeRecordPriModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface TradeRecordPriContract {
    interface View : BaseView {
        fun returnSmConfirmTradeList(tradeRecordPriReturn: TradeRecordPriModel.TradeRecordPriReturn)
    }

    interface Model : BaseModel2 {
        fun requestSmConfirmTradeList(code: String): Observable<TradeRecordPriModel.TradeRecordPriReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestSmConfirmTradeList(code: String, showDialog: Boolean)
    }
}
