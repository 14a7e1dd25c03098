package com.pelranor.tianlang.mvvm.view.mine.info

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.mine.info.RiskAssessmentBusinessTipContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.RiskAssessmentBusinessTipModel
import com.pelranor.tianlang.mvvm.presenter.mine.info.RiskAssessmentBusinessTipPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_risk_assessment_business_tip.*

/**
 * 风险测评 业务告知书：读完后开始答题（答题页完成或返回时会关闭本页）
 */
class RiskAssessmentBusinessTipActivity : TLBaseActivity2<RiskAssessmentBusinessTipPresenter, RiskAssessmentBusinessTipModel>(),
    RiskAssessmentBusinessTipContract.View {

    override fun getContentRes(): Int = R.layout.activity_risk_assessment_business_tip

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_risk_assessment_business_tip))
    }

    override fun setListener() {
        tvStartRiskAssessment.setOnClickListener { toActivity(RiskAssessmentQuestionActivity::class.java) }
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
