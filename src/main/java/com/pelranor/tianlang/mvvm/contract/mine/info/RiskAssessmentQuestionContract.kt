package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.mine.info.RiskAssessmentQuestionModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface RiskAssessmentQuestionContract {
    interface View : BaseView {
        fun returnRiskAllQuestion(riskAssessmentQuestionReturn: RiskAssessmentQuestionModel.RiskAssessmentQuestionReturn)
        fun onNextQuestion()
        fun onQuestionVariable()
        fun onQuestionEnd()
    }

    interface Model : BaseModel2 {
        fun requestRiskAllQuestion(): Observable<RiskAssessmentQuestionModel.RiskAssessmentQuestionReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestRiskAllQuestion(isShowProgressDialog: Boolean)
    }
}
