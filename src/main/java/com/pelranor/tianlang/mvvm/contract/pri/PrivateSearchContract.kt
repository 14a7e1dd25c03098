package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.mvvm.model.pri.PrivateSearchModel
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PrivateSearchContract {
    interface View : BaseView {
        fun returnPrivateSearch(data: PrivateSearchModel.PrivateSearchReturn, key: String, isRefresh: Boolean)
        fun returnScanList(list: ArrayList<PrivateSearchModel.PrivateSearchAndRecordCustomBean>)
        fun showToastOptional(content: String)

    }

    interface Model : BaseModel2 {
        fun requestPrivateSearch(key: String): Observable<PrivateSearchModel.PrivateSearchReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPrivateSearch(key: String, isRefresh: Boolean)
    }
}
