package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.ConversionAndRedemptionModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 基金转换与赎回列表
 */
interface ConversionAndRedemptionContract {
    interface Model : BaseModel2 {
        fun requestConversionAndRedemptionList(): Observable<ConversionAndRedemptionModel.ConversionAndRedemptionReturn>
    }

    interface View : BaseView {
        fun returnConversionAndRedemptionList(conversionAndRedemptionReturn: ConversionAndRedemptionModel.ConversionAndRedemptionReturn)
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestConversionAndRedemptionList(showDialog: Boolean)
    }
}
