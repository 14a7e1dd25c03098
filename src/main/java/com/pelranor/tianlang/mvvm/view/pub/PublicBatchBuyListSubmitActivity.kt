package com.pelranor.tianlang.mvvm.view.pub

import android.view.View
import android.widget.TextView
import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.ErrorMsgManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.PublicBatchBuyListSubmitContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListPlanModel

/**
 * 集合申购下单：逐支输入交易密码申购（同单支申购，结果经 fund_buy_succ / fund_buy_error 传回），全部提交后列出结果
 */
class PublicBatchBuyListSubmitActivity : TLBaseActivity(), PublicBatchBuyListSubmitContract.View {
    private var bank: FundBuyModel.Bank? = null
    private var listFund: ArrayList<PublicBatchBuyListPlanModel.FundBeanCustom> = ArrayList()
    /** 当前待支付的基金 */
    private var current = 0
    private val rxManager = RxManager()

    override fun getContentRes(): Int = R.layout.activity_public_batch_buy_list_submit

    override fun initDatas() {
        bank = intent.getSerializableExtra("bank") as FundBuyModel.Bank?
        listFund = intent.getParcelableArrayListExtra("fund_list") ?: ArrayList()
    }

    override fun initViews() {
        setJTitle("批量购买")
        findViewById<TextView>(R.id.tvPayBankName).text = "支付方式：" + (bank?.title ?: "--")
        onCurrentItemChange(listFund.size <= 1)
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tvBtnSure).setOnClickListener(object : OnDxClickListener {
            override fun onDxClick(v: View) {
                val fund = listFund.getOrNull(current) ?: return finish()
                ActivityModel(this@PublicBatchBuyListSubmitActivity)
                    .toBuyFundPwd(fund.code, bank?.t_acco ?: "", fund.amount, "", bank?.capitalmode ?: "")
            }
        })
        rxManager.on("fund_buy_succ") { _: String ->
            listFund[current++].isSubmitSuc = true
            onCurrentItemChange(current >= listFund.size - 1)
        }
        rxManager.on("fund_buy_error") { errorMsg: CommonModel.ErrorMsg ->
            ErrorMsgManager.instance.handleErrorMsg(this, errorMsg, true)
        }
    }

    override fun onCurrentItemChange(isLast: Boolean) {
        findViewById<TextView>(R.id.tvFund).text = listFund.joinToString("\n") {
            "${it.name}(${it.code}) ${it.amount}元 " + if (it.isSubmitSuc) "申购已提交" else if (it == listFund.getOrNull(current)) "待支付" else ""
        }
        findViewById<TextView>(R.id.tvBtnSure).text = if (current >= listFund.size) "完成" else if (isLast) "支付" else "支付，下一支"
    }

    override fun onMsg(msg: String, msgCode: String) {
        ErrorMsgManager.instance.handleErrorMsg(this, CommonModel.ErrorMsg(msg, msgCode), false)
    }

    override fun onErr(msg: String, msgCode: String) {
        ErrorMsgManager.instance.handleErrorMsg(this, CommonModel.ErrorMsg(msg, msgCode), true)
    }

    override fun onDestroy() {
        super.onDestroy()
        rxManager.clear()
    }
}
