package com.pelranor.tianlang.mvvm.view.pub

import android.os.Bundle
import android.view.View
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.CommonPwdContract
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRProcessFragmentModel
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.CommonPwdModel
import com.pelranor.tianlang.mvvm.model.pub.FundBuyPwdModel
import com.pelranor.tianlang.mvvm.presenter.pub.CommonPwdPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_common_login_pwd.*

/**
 * 通用的输入交易密码界面：赎回、转换、撤单、解绑银行卡，结果经 RxBus 交给发起的页面
 */
class CommonPwdActivity : TLBaseActivity2<CommonPwdPresenter, CommonPwdModel>(), CommonPwdContract.View {

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvCancel -> finish()
                R.id.tvConfirm -> handleRequest(etAPPwd.etStr)
                R.id.tvContent2 -> ActivityModel(this@CommonPwdActivity).toForgotTradePwdActivity()
            }
        }
    }

    override fun getContentRes(): Int = R.layout.activity_common_login_pwd

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.toPwdType = intent.getStringExtra("to_pwd_type") ?: ""
        mPresenter?.toPwdData = intent.getParcelableExtra("to_pwd_data")
    }

    override fun initViews() {
        initTradePwdViews(onDxClickListener)
    }

    override fun setListener() {}

    private fun handleRequest(pwd: String) {
        mPresenter?.tradePwd = pwd
        when (val data = mPresenter?.toPwdData) {
            is CommonPwdModel.PublicFundRedemptionParcelable -> mPresenter?.requesRedeem(data.fundCode, data.tAcco, data.aSum, data.sellFlag, pwd, true)
            is CommonPwdModel.PublicFundConvertParcelable -> mPresenter?.requesConvert(data.fundCode, data.tAcco, data.aSum, data.tfundCode, pwd, true)
            is PubTRProcessFragmentModel.GmCancelBeanCustom -> mPresenter?.requestGmCancel(data.allotNo, data.tAcco, pwd, true)
            is Bundle -> mPresenter?.requestDeleteBankCard(data.getString("trade_acco") ?: "", pwd, true)
        }
    }

    override fun returnConvert(publicFundConvertBean: CommonPwdModel.PublicFundConvertBean) {
        RxBus2.getInstance().post("fund_convert_succ", publicFundConvertBean.allot_no ?: "")
        finish()
    }

    override fun returnPurchase(purchaseBean: FundBuyPwdModel.PurchaseBean) {
    }

    override fun returnRedeem(fundRedemptionBean: CommonPwdModel.FundRedemptionBean) {
        RxBus2.getInstance().post("fund_redemption_succ", fundRedemptionBean.allot_no ?: "")
        finish()
    }

    override fun returnCheckPassword(password: String, commonReturn: CommonModel.CommonReturn) {
    }

    override fun returnDeleteBankCard(deleteBankCardReturn: CommonPwdModel.DeleteBankCardReturn) {
        finish()
    }

    override fun returnGmCancel(commonReturn: CommonModel.CommonReturn) {
        val custom = PubTRProcessFragmentModel.GmCancelBeanForPostSuccessCustom()
        custom.tag = (mPresenter?.toPwdData as PubTRProcessFragmentModel.GmCancelBeanCustom).tag
        RxBus2.getInstance().post("gm_trade_cancel_succ", custom)
        finish()
    }

    override fun onMsg(msg: String, msgCode: String) {
        val error = CommonModel.ErrorMsg(msg, msgCode)
        when (val data = mPresenter?.toPwdData) {
            is CommonPwdModel.PublicFundRedemptionParcelable -> RxBus2.getInstance().post("fund_redemption_error", error)
            is CommonPwdModel.PublicFundConvertParcelable -> RxBus2.getInstance().post("fund_convert_error", error)
            is PubTRProcessFragmentModel.GmCancelBeanCustom -> RxBus2.getInstance().post("gm_trade_cancel_error",
                    PubTRProcessFragmentModel.GmCancelBeanForPostFailCustom().also { it.tag = data.tag; it.errorMsg = error })
            else -> return handleMsg(error) // 解绑银行卡：提示留在本页，可重输密码
        }
        finish()
    }

    override fun onErr(msg: String, msgCode: String) {
        onMsg(msg, msgCode)
    }
}
