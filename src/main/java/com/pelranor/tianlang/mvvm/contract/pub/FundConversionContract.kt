package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.FundConversionModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 基金转换
 */
interface FundConversionContract {
    interface View : BaseView {
        fun returnFundConvertibleShares(fundConvertibleSharesBean: FundConversionModel.FundConvertibleSharesBean)
        fun returnSwDeclare(swDeclareBean: FundConversionModel.SwDeclareBean)
        fun onSwDeclareFail()
        fun onCanConversion(canConvert: Boolean)
        fun onRightSum(meetMin: Boolean, meetMax: Boolean)
        fun onAgreements(isAgreement: Boolean)
        fun agreeRiskNoMatch()
        fun showRiskNoMatchDialog(title: String, content: String)
    }

    interface Model : BaseModel2 {
        fun requesFundConvertibleShares(fundCode: String, tAcco: String): Observable<FundConversionModel.FundConvertibleSharesBean>
        fun requesSwDeclare(fundCode: String, tfundCode: String, tAcco: String): Observable<FundConversionModel.SwDeclareBean>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesSwDeclare(fundCode: String, tfundCode: String, tAcco: String, showDialog: Boolean)
    }
}
