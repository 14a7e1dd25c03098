package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.FundDiagnosisDetailModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 基金诊断报告
 */
interface FundDiagnosisDetailContract {
    interface View : BaseView {
        fun returnFundDiagnosisDetail(fundDiagnosisDetailReturn: FundDiagnosisDetailModel.FundDiagnosisDetailReturn)
    }

    interface Model : BaseModel2 {
        fun requestFundDiagnosisDetail(): Observable<FundDiagnosisDetailModel.FundDiagnosisDetailReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestFundDiagnosisDetail(showDialog: Boolean)
    }
}
