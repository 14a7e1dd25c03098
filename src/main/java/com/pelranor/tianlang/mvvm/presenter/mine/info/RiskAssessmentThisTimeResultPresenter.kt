/*
 * Sends a risk-assessment answer set to the model as either a check request or a commit request,
 * and passes each reply to the view. Both methods hand their arguments straight to mModel and
 * subscribe with a TLRxObserver built from mContext and the caller's showDialog flag. Each
 * Disposable goes into mRxManage, and each failure reaches the view through its own callback.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import com.pelranor.tianlang.mvvm.contract.mine.info.RiskAssessmentThisTimeResultContract
import com.pelranor.tianlang.mvvm.model.mine.info.RiskAssessmentQuestionModel
import com.pelranor.tianlang.mvvm.model.mine.info.RiskAssessmentThisTimeResultModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class RiskAssessmentThisTimeResultPresenter : RiskAssessmentThisTimeResultContract.Presenter() {
    var listQuestion = arrayListOf<RiskAssessmentQuestionModel.RiskAssessmentQuestionCustomBean>()
    var riskLevelPhaseList = arrayListOf<RiskAssessmentQuestionModel.RiskAssessmentLevelAndScoreCustomBean>()
    var riskLevel = ""
    var score = ""
    var qusAns = ""
    var qusAnsExtra = ""
    var invest_risk_tolerance = ""

    /**
     * The arguments, not the same-named fields above, are what reach the model. The method returns
     * at once, and the reply arrives later through returnRiskCheckAns.
     */
    override fun requestRiskCheckAns(riskLevel: String, score: String, qusAns: String, qusAnsExtra: String, showDialog: Boolean) {
        //request check ans
        mModel.requestRiskCheckAns(riskLevel, score, qusAns, qusAnsExtra)
                .subscribe(object : TLRxObserver<RiskAssessmentThisTimeResultModel.RiskCheckAnsReturn>(mContext, showDialog) {
                    override fun _onNext(riskCheckAnsReturn: RiskAssessmentThisTimeResultModel.RiskCheckAnsReturn) {
                        mView.returnRiskCheckAns(riskCheckAnsReturn)
                    }

                    override fun _onCompleted() {
                    }

                    override fun _onSubscribe(d: Disposable?) {
                        // Keeps this subscription in the presenter's shared mRxManage, where it is
                        // tracked with the others.
                        mRxManage.add(d)
                    }

                    override fun _onError(message: String, messageCode: String) {
                        // Check failures go to onErr along with the message code.
                        mView.onErr(message, messageCode)
                    }
                })
    }

    /**
     * Same flow as requestRiskCheckAns but with the commit call. Its reply arrives through
     * returnRiskCommitAns.
     */
    override fun requestRiskCommitAns(riskLevel: String, score: String, qusAns: String, qusAnsExtra: String, showDialog: Boolean) {
        //request commit ans
        mModel.requestRiskCommitAns(riskLevel, score, qusAns, qusAnsExtra)
                .subscribe(object : TLRxObserver<RiskAssessmentThisTimeResultModel.RiskCommitAnsReturn>(mContext, showDialog) {
                    override fun _onNext(riskCommitAnsReturn: RiskAssessmentThisTimeResultModel.RiskCommitAnsReturn) {
                        mView.returnRiskCommitAns(riskCommitAnsReturn)
                    }

                    override fun _onCompleted() {
                    }

                    override fun _onSubscribe(d: Disposable?) {
                        mRxManage.add(d)
                    }

                    override fun _onError(message: String, messageCode: String) {
                        // Unlike the check request, commit failures are reported through onMsg,
                        // not onErr.
                        mView.onMsg(message, messageCode)
                    }
                })
    }
}
