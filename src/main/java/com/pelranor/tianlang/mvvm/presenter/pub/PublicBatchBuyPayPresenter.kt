package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.mvvm.contract.pub.PublicBatchBuyPayContract
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListPlanModel
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyPayModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.views.CustomBottomDialog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

/**
 * 批量购买 确认支付：每支基金的计划金额、支付银行卡、风险揭示与产品资料
 */
class PublicBatchBuyPayPresenter : PublicBatchBuyPayContract.Presenter() {

    /** 批量购买的基金 */
    var listFund: ArrayList<PublicBatchBuyListPlanModel.FundBeanCustom> = ArrayList()

    /** 所有基金代码，逗号分隔 */
    val fundCodes: String
        get() = listFund.joinToString(",") { it.code }

    /** 推荐金额（单支基金） */
    val recAmount: List<String> = listOf("1000", "5000", "10000", "50000")

    /** 单支基金计划购买金额 */
    var amount = ""
    /** 所选银行卡单笔限额 */
    var amountMax: Double? = null
    var selectCard: FundBuyModel.Bank? = null
    var bankList: MutableList<FundBuyModel.Bank>? = null

    /** 风险提示函、客户维护费揭示、特殊风险揭示、产品资料 */
    var riskTitle: PublicBatchBuyPayModel.RiskNotice? = null
    var feeTitle: PublicBatchBuyPayModel.FeeNotice? = null
    var specialRiskList: ArrayList<PublicBatchBuyPayModel.RiskTipBeanCustom> = ArrayList()
    var productInfoList: ArrayList<PublicBatchBuyPayModel.RiskTipBeanCustom> = ArrayList()

    private var hasSelectedAgreementsTip = false

    private var riskTipDialog: CustomBottomDialog? = null
    private var llProductInfo: LinearLayout? = null

    fun setHasSelectedAgreementsTip(selected: Boolean) {
        hasSelectedAgreementsTip = selected
    }

    fun onAmountChanged(amount: String) {
        this.amount = amount
        CheckConditions()
    }

    private fun isValidAmount(amountDouble: Double): Boolean {
        val meetMin = amountDouble > 0.0
        val meetMax = amountMax != null && amountDouble <= amountMax!!
        mView.onRightSum(meetMin, meetMax)
        return meetMin && meetMax
    }

    /**
     * 校验条件并通知是否可以下一步（不提示）
     */
    fun CheckConditions() {
        val amountDouble = amount.toDoubleOrNull()
        val validAmount = amountDouble != null && isValidAmount(amountDouble)
        mView.onCanBuy(selectCard != null && validAmount && hasSelectedAgreementsTip)
    }

    /**
     * 校验条件，不满足时弹出提示
     */
    fun CheckConditionsWithTip(): Boolean {
        val activity = mContext as TLBaseActivity2<*, *>
        if (selectCard == null || amountMax == null) {
            activity.showMsgDialog("请选择支付方式", "知道了")
            return false
        }
        val amountDouble = amount.toDoubleOrNull()
        if (amountDouble == null || amountDouble <= 0.0) {
            activity.showMsgDialog("请输入买入金额。", "我知道了")
            return false
        }
        if (amountDouble > amountMax!!) {
            activity.showMsgDialog("您输入的购买金额，超出银行单笔限额。", "我知道了")
            return false
        }
        if (!hasSelectedAgreementsTip) {
            activity.showMsgDialog("请阅读并同意相关协议", "知道了")
            return false
        }
        return true
    }

    /**
     * 初始化风险揭示与产品资料弹框，阅读后同意
     */
    fun initRiskTipDialog() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_product_info, null)
        llProductInfo = view.findViewById(R.id.llProductInfo)
        view.findViewById<TextView>(R.id.tvProductInfoCancel).setOnClickListener {
            riskTipDialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.tvProductInfoAgree).setOnClickListener {
            riskTipDialog?.dismiss()
            mView.onAgreements(true)
        }
        riskTipDialog = object : CustomBottomDialog(mContext) {
            override val dialogView: View?
                get() = view
        }
        riskTipDialog?.setCanceledOnTouchOutside(true)
    }

    fun showRiskSpecialAndProductInfoDialog(
        riskTitle: PublicBatchBuyPayModel.RiskNotice?,
        feeTitle: PublicBatchBuyPayModel.FeeNotice?,
        specialRiskList: List<PublicBatchBuyPayModel.RiskTipBeanCustom>,
        productInfoList: List<PublicBatchBuyPayModel.RiskTipBeanCustom>
    ) {
        val layout = llProductInfo ?: return
        layout.removeAllViews()
        riskTitle?.let { addLink(layout, it.title ?: "", it.url ?: "") }
        feeTitle?.let { addLink(layout, it.title ?: "", it.url ?: "") }
        for (item in specialRiskList) {
            addLink(layout, "${item.name}(${item.code})特殊风险揭示书", item.url)
        }
        for (item in productInfoList) {
            addLink(layout, "${item.name}(${item.code})产品资料", item.url)
        }
        riskTipDialog?.run {
            if (!isShowing) show()
        }
    }

    private fun addLink(layout: LinearLayout, title: String, url: String) {
        val tv = LayoutInflater.from(mContext).inflate(R.layout.item_product_info, layout, false) as TextView
        tv.text = title
        tv.setOnClickListener {
            (mContext as TLBaseActivity).toWebView(url)
        }
        layout.addView(tv)
    }

    /**
     * 可用银行卡与风险揭示一起取回
     */
    override fun requestBankCardListAndNoticeForZip(fundCodes: String, showDialog: Boolean) {
        Observable.zip(
            mModel.requestBatchBankCardList(),
            mModel.requestBatchNotice(fundCodes),
            BiFunction<PublicBatchBuyPayModel.BatchBankCardListReturn, PublicBatchBuyPayModel.BatchRiskNoticeReturn, PublicBatchBuyPayModel.BankCardListAndRiskNoticeForZip> { cards, notice ->
                PublicBatchBuyPayModel.BankCardListAndRiskNoticeForZip(cards, notice)
            })
            .subscribe(object : TLRxObserver<PublicBatchBuyPayModel.BankCardListAndRiskNoticeForZip>(mContext, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(zip: PublicBatchBuyPayModel.BankCardListAndRiskNoticeForZip) {
                    mView.returnBankCardListAndNoticeForZip(zip)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onErr(message, messageCode)
                }

                override fun _onCompleted() {}
            })
    }
}
