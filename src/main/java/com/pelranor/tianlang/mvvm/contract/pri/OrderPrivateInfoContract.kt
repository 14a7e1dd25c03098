package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateInfoModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface OrderPrivateInfoContract {
    interface View : BaseView {
        fun returnOrderPrivateList(type: String, orderPrivateListReturn: OrderPrivateInfoModel.OrderPrivateListReturn)
    }

    interface Model : BaseModel2 {
        fun requestOrderPrivateList(type: String): Observable<OrderPrivateInfoModel.OrderPrivateListReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestOrderPrivateList(type: String, showDialog: Boolean)
    }
}
