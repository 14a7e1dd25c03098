package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateInfoModel
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateAssetsModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PrivateAssetsContract {
    interface View : BaseView {
        fun returnOrderPrivateList(type: String, orderPrivateListReturn: OrderPrivateInfoModel.OrderPrivateListReturn)
        fun returnPriSignOnlineList(priSignOnlineListReturn: PriSignOnlineListModel.PriSignOnlineListReturn)
        fun returnPrivateAssets(privateAssetsReturn: PrivateAssetsModel.PrivateAssetsReturn)

    }

    interface Model : BaseModel2 {
        fun requestPriSignOnlineList(justCount: String): Observable<PriSignOnlineListModel.PriSignOnlineListReturn>
        fun requestOrderPrivateList(type: String): Observable<OrderPrivateInfoModel.OrderPrivateListReturn>
        fun requestPrivateAssets(): Observable<PrivateAssetsModel.PrivateAssetsReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPriSignOnlineList(justCount: String, showDialog: Boolean)
        abstract fun requestOrderPrivateList(type: String, showDialog: Boolean)
        abstract fun requestPrivateAssets(showDialog: Boolean)
    }
}
