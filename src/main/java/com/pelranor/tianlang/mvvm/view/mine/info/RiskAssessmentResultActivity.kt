package com.pelranor.tianlang.mvvm.view.mine.info

import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.mine.info.RiskAssessmentResultContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.RiskAssessmentResultModel
import com.pelranor.tianlang.mvvm.presenter.mine.info.RiskAssessmentResultPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2

/**
 * 风险测评 测评结果：展示当前的风险承受能力、测评与到期日期、可购买的产品风险等级（expired 为 yes 时已过期）；可重新测评
 */
class RiskAssessmentResultActivity : TLBaseActivity2<RiskAssessmentResultPresenter, RiskAssessmentResultModel>(),
    RiskAssessmentResultContract.View {

    override fun getContentRes(): Int = R.layout.activity_risk_assessment_result

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle("风险测评")
        val expired = intent.getStringExtra("expired") == "yes"
        findViewById<TextView>(R.id.tvRiskAbility).text = if (expired) "测评过期" else "${intent.getStringExtra("riskAbility")}型"
        findViewById<TextView>(R.id.tvDate).text = "测评日期 ${intent.getStringExtra("submitDate")}  到期日期 ${intent.getStringExtra("endDate")}"
        findViewById<TextView>(R.id.tvCanBuyProduct).text = "可购买产品风险等级 ${intent.getStringExtra("canBuyProduct")}"
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tvReAssessment).setOnClickListener {
            ActivityModel(this).toRiskAssessmentActivity()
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
