package com.pelranor.tianlang.mvvm.view.mine.info

import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.utils.JsonUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.mvvm.contract.mine.info.RiskAssessmentThisTimeResultContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.RiskAssessmentQuestionModel
import com.pelranor.tianlang.mvvm.model.mine.info.RiskAssessmentThisTimeResultModel
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel
import com.pelranor.tianlang.mvvm.presenter.mine.info.RiskAssessmentThisTimeResultPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.utils.ToastHelper

/**
 * 风险测评 本次测评结果：由问卷协议页交来的答题（assessmentQuestions）与分数段（riskLevelPhaseList）算出得分与等级，
 * 先请服务端核对答案，确认后提交保存
 */
class RiskAssessmentThisTimeResultActivity :
    TLBaseActivity2<RiskAssessmentThisTimeResultPresenter, RiskAssessmentThisTimeResultModel>(),
    RiskAssessmentThisTimeResultContract.View {

    override fun getContentRes(): Int = R.layout.activity_risk_assessment_this_time_result

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        val p = mPresenter ?: return
        p.listQuestion = JsonUtils.fromJson(intent.getStringExtra("assessmentQuestions") ?: "[]",
                object : TypeToken<ArrayList<RiskAssessmentQuestionModel.RiskAssessmentQuestionCustomBean>>() {}.type)
        p.riskLevelPhaseList = JsonUtils.fromJson(intent.getStringExtra("riskLevelPhaseList") ?: "[]",
                object : TypeToken<ArrayList<RiskAssessmentQuestionModel.RiskAssessmentLevelAndScoreCustomBean>>() {}.type)
        // 最后一题是追加题：未作答时不计
        val extra = p.listQuestion.lastOrNull()
        val questions = p.listQuestion.dropLast(1)
        fun answer(q: RiskAssessmentQuestionModel.RiskAssessmentQuestionCustomBean) =
                "${q.questionNum}&${q.options.firstOrNull { it.selected }?.hsAns ?: ""}"
        val score = questions.sumOf { q -> q.options.filter { it.selected }.sumOf { it.mark } }
        val phase = p.riskLevelPhaseList.sortedBy { it.score }.lastOrNull { it.score <= score }
        p.score = score.toString()
        p.riskLevel = phase?.riskLevel?.toString() ?: ""
        p.invest_risk_tolerance = phase?.riskLevelDes ?: ""
        p.qusAns = questions.joinToString("|") { answer(it) }
        p.qusAnsExtra = if (extra?.hasChoosed == true) answer(extra) else ""
    }

    override fun initViews() {
        setJTitle("测评结果")
        findViewById<TextView>(R.id.tvScore).text = "本次测评得分 ${mPresenter?.score}"
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            mPresenter?.run { requestRiskCommitAns(riskLevel, score, qusAns, qusAnsExtra, true) }
        }
    }

    override fun doHttp() {
        mPresenter?.run { requestRiskCheckAns(riskLevel, score, qusAns, qusAnsExtra, true) }
    }

    override fun returnRiskCheckAns(riskCheckAnsReturn: RiskAssessmentThisTimeResultModel.RiskCheckAnsReturn) {
        findViewById<TextView>(R.id.tvRiskLevel).text = "C${mPresenter?.riskLevel} ${mPresenter?.invest_risk_tolerance}"
        findViewById<TextView>(R.id.tvCommit).isEnabled = true
    }

    override fun returnRiskCommitAns(riskCommitAnsReturn: RiskAssessmentThisTimeResultModel.RiskCommitAnsReturn) {
        ToastHelper.showShortToast(applicationContext, riskCommitAnsReturn.msg)
        // the level just assessed is in force: saved before Mine redraws its label and 预约购买 from it
        MainApplication.getInstance().userInfo.run {
            putString2(UserInfo.Type.isRisk, "1")
            putString2(UserInfo.Type.riskStatus, TransactionManagementModel.RISK_STATUS_NORMAL)
            putString2(UserInfo.Type.riskabilitystr, "C${mPresenter?.riskLevel}")
            putInt2(UserInfo.Type.riskType, mPresenter?.riskLevel?.toIntOrNull() ?: -1)
        }
        RxBus2.getInstance().post("qualified_update", "")
        RxBus2.getInstance().post("update_risk_assessment_result", "")
        finish()
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
