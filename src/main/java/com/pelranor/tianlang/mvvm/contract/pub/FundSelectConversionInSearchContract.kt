package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInSearchModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 基金转换 - 搜索转入基金
 */
interface FundSelectConversionInSearchContract {
    interface View : BaseView {
        fun returnConvertSearch(selectConversionInSearchReturn: FundSelectConversionInSearchModel.SelectConversionInSearchReturn)
        fun handlerEmptyKey(isEmpty: Boolean)
    }

    interface Model : BaseModel2 {
        fun requestConvertSearch(tAcco: String, fundCode: String, key: String, page: Int): Observable<FundSelectConversionInSearchModel.SelectConversionInSearchReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun onSearch(searchStr: String, showDialog: Boolean)
        abstract fun requestConvertSearch(tAcco: String, fundCode: String, key: String, isRefresh: Boolean, showDialog: Boolean)
    }
}
