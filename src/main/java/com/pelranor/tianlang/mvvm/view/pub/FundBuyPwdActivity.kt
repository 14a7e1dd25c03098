package com.pelranor.tianlang.mvvm.view.pub

import android.view.View
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.FundBuyPwdContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.FundBuyPwdModel
import com.pelranor.tianlang.mvvm.presenter.pub.FundBuyPwdPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_common_login_pwd.*

/**
 * 基金申购 输入交易密码：提交申购，结果交给购买页（fund_buy_succ / fund_buy_error）
 */
class FundBuyPwdActivity : TLBaseActivity2<FundBuyPwdPresenter, FundBuyPwdModel>(), FundBuyPwdContract.View {

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvCancel -> finish()
                R.id.tvConfirm -> mPresenter?.run {
                    tradePwd = etAPPwd.etStr
                    requesPurchaseNew(fundCode, tradeacco, amount, tradePwd, selType, capitalMode, true)
                }
                R.id.tvContent2 -> ActivityModel(this@FundBuyPwdActivity).toForgotTradePwdActivity()
            }
        }
    }

    override fun getContentRes(): Int = R.layout.activity_common_login_pwd

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.fundCode = intent.getStringExtra("f_code") ?: ""
        mPresenter?.tradeacco = intent.getStringExtra("t_acco") ?: ""
        mPresenter?.amount = intent.getStringExtra("amount") ?: ""
        mPresenter?.selType = intent.getStringExtra("sel_type") ?: ""
        mPresenter?.capitalMode = intent.getStringExtra("capital_mode") ?: ""
    }

    override fun initViews() {
        initTradePwdViews(onDxClickListener)
    }

    override fun setListener() {}

    override fun returnPurchase(purchaseBean: FundBuyPwdModel.PurchaseBean) {
    }

    override fun returnPurchaseNew(purchaseNewBean: FundBuyPwdModel.PurchaseNewBean) {
        RxBus2.getInstance().post("fund_buy_succ", purchaseNewBean.allot_no ?: "")
        finish()
    }

    override fun onMsg(msg: String, msgCode: String) {
        RxBus2.getInstance().post("fund_buy_error", CommonModel.ErrorMsg(msg, msgCode))
        finish()
    }

    override fun onErr(msg: String, msgCode: String) {
        onMsg(msg, msgCode)
    }
}
