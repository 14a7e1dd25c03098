package com.pelranor.tianlang.mvvm.contract.pub.detail

import com.pelranor.tianlang.mvvm.model.pub.detail.PubTransactionDetailSuccessModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

//公募交易详情 contract
interface PubTransactionDetailSuccessContract {
    interface View : BaseView {
        fun returnPubTradeDetail(pubTradeDetailReturn: PubTransactionDetailSuccessModel.PubTradeDetailReturn)
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPubTradeDetail(allotNo: String, showDialog: Boolean)
    }

    interface Model : BaseModel2 {
        fun requestPubTradeDetail(allotNo: String): Observable<PubTransactionDetailSuccessModel.PubTradeDetailReturn>
    }
}
