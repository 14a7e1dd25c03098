package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context

import com.pelranor.tianlang.mvvm.model.mine.info.RiskAssessmentQuestionModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class RequestRiskAllQuestionObserver(showDialog: Boolean, private val presenter: RiskAssessmentQuestionPresenter, context: Context) : TLRxObserver<RiskAssessmentQuestionModel.RiskAssessmentQuestionReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(riskAssessmentQuestionReturn: RiskAssessmentQuestionModel.RiskAssessmentQuestionReturn) {
        presenter.mView.returnRiskAllQuestion(riskAssessmentQuestionReturn)
    }

    override fun _onCompleted() {
    }
}
