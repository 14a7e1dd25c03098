package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.mvvm.model.pri.PrivateInformationDisclosureModel
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PrivateInformationDisclosureContract {
    interface View : BaseView {

    }

    interface Model : BaseModel2 {
        fun requestPriInfoDisclosure(fundCode: String, isTabTemp: Boolean, currentPage: Int): Observable<PrivateInformationDisclosureModel.ReportReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun onLoadMoreRequested()
        abstract fun requestPriInfoDisclosure(fundCode: String, isTabTemp: Boolean, isRefresh: Boolean,showDialog:Boolean)
    }
}
