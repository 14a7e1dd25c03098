package com.pelranor.tianlang.mvvm.view.pub

import android.view.View
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.InvestmentFundBuyPwdContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundBuyPwdModel
import com.pelranor.tianlang.mvvm.presenter.pub.InvestmentFundBuyPwdPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_common_login_pwd.*

/**
 * 基金定投 输入交易密码：新增或修改定投计划，结果交给定投页（fund_buy_succ_investment / fund_buy_error_investment）
 */
class InvestmentFundBuyPwdActivity : TLBaseActivity2<InvestmentFundBuyPwdPresenter, InvestmentFundBuyPwdModel>(), InvestmentFundBuyPwdContract.View {

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvCancel -> finish()
                R.id.tvConfirm -> mPresenter?.run {
                    tradePwd = etAPPwd.etStr
                    if (isEdit) requesEditRegular(xyh, applySum, cUnit, jyrq, tradePwd, true)
                    else requesAddRegular(cUnit, jyrq, fundCode, tAcco, applySum, tradePwd, true)
                }
                R.id.tvContent2 -> ActivityModel(this@InvestmentFundBuyPwdActivity).toForgotTradePwdActivity()
            }
        }
    }

    override fun getContentRes(): Int = R.layout.activity_common_login_pwd

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.cUnit = intent.getStringExtra("cUnit") ?: ""
        mPresenter?.jyrq = intent.getStringExtra("jyrq") ?: ""
        mPresenter?.fundCode = intent.getStringExtra("f_code") ?: ""
        mPresenter?.tAcco = intent.getStringExtra("t_acco") ?: ""
        mPresenter?.applySum = intent.getStringExtra("applySum") ?: ""
        mPresenter?.isEdit = intent.getBooleanExtra("isEdit", false)
        mPresenter?.xyh = intent.getStringExtra("xyh") ?: ""
    }

    override fun initViews() {
        initTradePwdViews(onDxClickListener)
    }

    override fun setListener() {}

    override fun returnAddRegular(addRegularBean: InvestmentFundBuyPwdModel.AddRegularBean) {
        RxBus2.getInstance().post("fund_buy_succ_investment", "")
        finish()
    }

    override fun returnEditRegular(editRegularBean: InvestmentFundBuyPwdModel.EditRegularBean) {
        RxBus2.getInstance().post("update_investment_manager_activity", "")
        finish()
    }

    override fun onMsg(msg: String, msgCode: String) {
        RxBus2.getInstance().post("fund_buy_error_investment", CommonModel.ErrorMsg(msg, msgCode))
        finish()
    }

    override fun onErr(msg: String, msgCode: String) {
        onMsg(msg, msgCode)
    }
}
