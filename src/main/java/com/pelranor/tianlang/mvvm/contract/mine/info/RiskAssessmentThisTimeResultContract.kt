package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.mine.info.RiskAssessmentThisTimeResultModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface RiskAssessmentThisTimeResultContract {
    interface View : BaseView {
        fun returnRiskCheckAns(riskCheckAnsReturn: RiskAssessmentThisTimeResultModel.RiskCheckAnsReturn)
        fun returnRiskCommitAns(riskCommitAnsReturn: RiskAssessmentThisTimeResultModel.RiskCommitAnsReturn)
    }

    interface Model : BaseModel2 {
        fun requestRiskCheckAns(riskLevel: String, score: String, qusAns: String, qusAnsExtra: String): Observable<RiskAssessmentThisTimeResultModel.RiskCheckAnsReturn>
        fun requestRiskCommitAns(riskLevel: String, score: String, qusAns: String, qusAnsExtra: String): Observable<RiskAssessmentThisTimeResultModel.RiskCommitAnsReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestRiskCheckAns(riskLevel: String, score: String, qusAns: String, qusAnsExtra: String, showDialog: Boolean)
        abstract fun requestRiskCommitAns(riskLevel: String, score: String, qusAns: String, qusAnsExtra: String, showDialog: Boolean)
    }
}
