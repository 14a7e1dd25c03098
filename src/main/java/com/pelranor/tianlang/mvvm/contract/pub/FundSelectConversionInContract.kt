package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 基金转换 - 选择转入基金
 */
interface FundSelectConversionInContract {
    interface View : BaseView {
        fun returnTypes(types: List<String>)
        fun returnConvertTarFundList(convertTarFundReture: FundSelectConversionInModel.ConvertTarFundListReturn)
        fun upDateUiFundType(fundType: String)
        fun showRvHeads(position: Int)
    }

    interface Model : BaseModel2 {
        fun requesAllFundTypeList(): Observable<MutableList<String>>
        fun requesConvertTarFundList(fundCode: String, tAcco: String, type: String, dxFt: String, key: String, page: Int): Observable<FundSelectConversionInModel.ConvertTarFundListReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesAllFundTypeList(showDialog: Boolean)
    }
}
