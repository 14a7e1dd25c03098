package com.pelranor.tianlang.mvvm.fragments.contract.pub

import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRProcessFragmentModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PubTRProcessFragmentContract {

    interface View : BaseView {
        fun returnTRProcessList(pubTRProcessReturn: PubTRProcessFragmentModel.PubTRProcessReturn)
        fun doCancel(code: String, allotNo: String, tAcco: String, bankCardsType: String)
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestTRProcessList(fundCode: String, showDialog: Boolean)
    }

    interface Model : BaseModel2 {
        fun requestTRProcessList(fundCode: String): Observable<PubTRProcessFragmentModel.PubTRProcessReturn>
    }
}
