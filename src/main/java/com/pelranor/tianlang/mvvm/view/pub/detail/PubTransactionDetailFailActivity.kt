package com.pelranor.tianlang.mvvm.view.pub.detail

import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.mvvm.contract.pub.detail.PubTransactionDetailFailContract
import com.pelranor.tianlang.mvvm.model.pub.detail.PubTransactionDetailFailModel
import kotlinx.android.synthetic.main.activity_pub_transaction_detail_fail.*

/**
 * 公募交易详情 申请提交失败：展示提交失败的交易与失败原因
 */
class PubTransactionDetailFailActivity : TLBaseActivity(), PubTransactionDetailFailContract.View {

    override fun getContentRes(): Int = R.layout.activity_pub_transaction_detail_fail

    override fun initDatas() {
    }

    override fun initViews() {
        fetchTlTitle?.text = "交易详情"
        val bean = intent.getSerializableExtra("data") as? PubTransactionDetailFailModel.PubTradeDetailCustomBean ?: return
        tvStatus.text = bean.confirm_flag_text
        tvFund.text = "${bean.fund_name}(${bean.fund_code})"
        tvBusin.text = bean.fund_busin_code_text
        tvAmount.text = bean.balance.ifEmpty { bean.shares }
        tvBank.text = bean.bank_name
        tvTime.text = bean.steps_bean?.time ?: bean.order_datetime
        tvFailDesc.text = bean.steps_bean?.desc
    }

    override fun setListener() {
    }

    override fun onMsg(msg: String, msgCode: String) {
    }

    override fun onErr(msg: String, msgCode: String) {
    }
}
