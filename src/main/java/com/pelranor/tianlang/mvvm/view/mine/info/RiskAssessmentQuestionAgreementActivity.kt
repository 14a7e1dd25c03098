package com.pelranor.tianlang.mvvm.view.mine.info

import android.content.Intent
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.mine.info.RiskAssessmentQuestionAgreementContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.RiskAssessmentQuestionAgreementModel
import com.pelranor.tianlang.mvvm.presenter.mine.info.RiskAssessmentQuestionAgreementPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_risk_assessment_question_agreement.*

/**
 * 风险测评 问卷协议：答完题后确认所填内容真实；勾选后才可提交，答案交给测评结果一步
 * （答题页以 assessmentQuestions / riskLevelPhaseList 的 json 传入）
 */
class RiskAssessmentQuestionAgreementActivity :
    TLBaseActivity2<RiskAssessmentQuestionAgreementPresenter, RiskAssessmentQuestionAgreementModel>(),
    RiskAssessmentQuestionAgreementContract.View {

    private var assessmentQuestions = ""
    private var riskLevelPhaseList = ""

    override fun getContentRes(): Int = R.layout.activity_risk_assessment_question_agreement

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        assessmentQuestions = intent?.getStringExtra("assessmentQuestions") ?: ""
        riskLevelPhaseList = intent?.getStringExtra("riskLevelPhaseList") ?: ""
    }

    override fun initViews() {
        setJTitle(getString(R.string.risk_question_agreement_title))
        tvConfirm.isEnabled = false
    }

    override fun setListener() {
        ivAgreements.setOnClickListener {
            ivAgreements.isSelected = !ivAgreements.isSelected
            tvConfirm.isEnabled = ivAgreements.isSelected
        }
        tvConfirm.setOnClickListener {
            startActivity(Intent(this, RiskAssessmentThisTimeResultActivity::class.java)
                    .putExtra("assessmentQuestions", assessmentQuestions)
                    .putExtra("riskLevelPhaseList", riskLevelPhaseList))
            finish()
        }
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
