package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface TransactionManagementContract {
    interface View : BaseView {
        fun returnRisksResult(risksResultReturn: TransactionManagementModel.RisksResultReturn)
        fun onNoRisk(message: String, messageCode: String)
    }

    interface Model : BaseModel2 {
        fun requestRisksResult(): Observable<TransactionManagementModel.RisksResultReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>()
}
