package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import com.pelranor.tianlang.mvvm.model.pri.OptionalPrivateFundModel
import io.reactivex.Observable

interface OptionalPrivateFundContract {
    interface View : BaseView {
        fun handleNoDataLayout(show: Boolean)

    }

    interface Model : BaseModel2 {
        fun requestOptionalPrivateFundList(): Observable<OptionalPrivateFundModel.OptionalPrivateFundReturn>
        fun requestOptionalPrivateAddOrDelete(fundCode: String, optional: String): Observable<OptionalPrivateFundModel.OptionalPrivateAddOrDeleteReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestOptionalPrivateFundList(showDialog: Boolean)
        abstract fun requestOptionalPrivateAddOrDelete(fundCode: String, optional: String, showDialog: Boolean)
    }
}
