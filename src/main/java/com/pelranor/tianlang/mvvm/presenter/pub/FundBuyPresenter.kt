package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.views.CustomBottomDialog
import com.dalvalio.ui.extension.normal
import io.reactivex.disposables.Disposable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.FundBuyContract
import com.pelranor.tianlang.mvvm.model.pub.ChoosePaymentCardModel
import com.dalvalio.ui.extension.toUnitThousand
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * 基金购买（申购 / 认购）：支付方式（银行卡或汇款）、金额与费率、协议与风险提示
 */
class FundBuyPresenter : FundBuyContract.Presenter() {

    private var fundCode = ""
    private var first = true
    private var needRefresh = false
    /** 业务类型：认购 020 / 申购 022 */
    private var businFlag = ""
    private var canAddCard = true
    private var bankList: MutableList<FundBuyModel.Bank>? = null
    private var bankListRemittance: MutableList<FundBuyModel.Bank>? = null
    private var selectCard: FundBuyModel.Bank? = null
    /** 所选支付方式是银行卡（否则为汇款） */
    private var payTypeIsBankCard = true
    private var fundInfo: FundBuyModel.FundInfo? = null
    private var fundType = ""
    private var fundRisk = ""
    private var rg: FundBuyModel.Sg? = null
    private var sg: FundBuyModel.Sg? = null
    private var recAmount: List<String>? = null
    private var amount = ""
    private var amountMin: Double? = null
    private var amountMax: Double? = null
    private var meetMin = false
    private var meetMax = false

    private var hasSelectedAgreementsTip = false
    private var hasSelectedRiskNoMatchAgreementsTip = false
    private var hasSelectedHighRiskTip = false
    private var hasShowRiskNoMatchDialog = false

    private val productInfo = ProductInfoDialog { mView.onAgreements(true) }

    /** 协议与风险提示文案 */
    private val dealText = DealTextHelper(this, { title, content -> mView.showRiskNoMatchDialog(title, content) },
            { FundBuyPresenterUpdateUIDealTextOpenedForRiskNoMatchAgreementsOnClickClosure1x1x1(this) }) { canParamClick, linkUrl, color ->
        FundBuyPresenterUpdateUIDealTextOpenedClosure1x2(canParamClick, this, linkUrl, color)
    }

    /** 选择支付方式弹框：银行卡与汇款两组 */
    private var bankCardDialog: CustomBottomDialog? = null
    private val listBankCard = ArrayList<ChoosePaymentCardModel.ChoosePaymentCardBean>()
    private val listRemittance = ArrayList<ChoosePaymentCardModel.ChoosePaymentCardBean>()
    private lateinit var adapterBankCard: ChoosePaymentCardPresenter.AdapterChoosePaymentCard
    private lateinit var adapterRemittance: ChoosePaymentCardPresenter.AdapterChoosePaymentCard
    private var tvRemittanceTitle: TextView? = null

    /** 不能添加银行卡时的说明弹框 */
    private var canNotAddCardDialog: CustomBottomDialog? = null

    fun getFundCode(): String = fundCode

    fun setFundCode(fundCode: String) {
        this.fundCode = fundCode
    }

    fun isFirst(): Boolean = first

    fun setFirst(first: Boolean) {
        this.first = first
    }

    fun getNeedRefresh(): Boolean = needRefresh

    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }

    fun getBusinFlag(): String = businFlag

    fun setBusinFlag(businFlag: String) {
        this.businFlag = businFlag
    }

    fun setCanAddCard(canAddCard: Boolean) {
        this.canAddCard = canAddCard
    }

    fun getBankList(): MutableList<FundBuyModel.Bank>? = bankList

    fun setBankList(bankList: MutableList<FundBuyModel.Bank>?) {
        this.bankList = bankList
    }

    fun getBankListRemittance(): MutableList<FundBuyModel.Bank>? = bankListRemittance

    fun setBankListRemittance(bankListRemittance: MutableList<FundBuyModel.Bank>?) {
        this.bankListRemittance = bankListRemittance
    }

    fun getSelectCard(): FundBuyModel.Bank? = selectCard

    fun setSelectCard(selectCard: FundBuyModel.Bank?) {
        this.selectCard = selectCard
        payTypeIsBankCard = bankListRemittance?.contains(selectCard) != true
    }

    fun getPayTypeIsBankCard(): Boolean = payTypeIsBankCard

    fun getFundInfo(): FundBuyModel.FundInfo? = fundInfo

    fun setFundInfo(fundInfo: FundBuyModel.FundInfo?) {
        this.fundInfo = fundInfo
    }

    fun setFundType(fundType: String) {
        this.fundType = fundType
    }

    fun setFundRisk(fundRisk: String) {
        this.fundRisk = fundRisk
    }

    fun setRg(rg: FundBuyModel.Sg?) {
        this.rg = rg
    }

    fun setSg(sg: FundBuyModel.Sg?) {
        this.sg = sg
    }

    fun setRecAmount(recAmount: List<String>?) {
        this.recAmount = recAmount
    }

    fun getAmount(): String = amount

    fun setAmountMin(amountMin: Double?) {
        this.amountMin = amountMin
    }

    fun setAmountMax(amountMax: Double?) {
        this.amountMax = amountMax
    }

    fun setHasSelectedAgreementsTip(selected: Boolean) {
        hasSelectedAgreementsTip = selected
    }

    fun setHasSelectedRiskNoMatchAgreementsTip(selected: Boolean) {
        hasSelectedRiskNoMatchAgreementsTip = selected
    }

    fun setHasSelectedHighRiskTip(selected: Boolean) {
        hasSelectedHighRiskTip = selected
    }

    fun getHasShowRiskNoMatchDialog(): Boolean = hasShowRiskNoMatchDialog

    fun setHasShowRiskNoMatchDialog(hasShow: Boolean) {
        hasShowRiskNoMatchDialog = hasShow
    }

    /**
     * 估算费用：认购用认购费率，申购用申购费率，按金额所在档位计算
     */
    private fun calculateRateDetail(amountDouble: Double?) {
        val rate = if (businFlag == FundBuyModel.BUSINFLAG_RG) rg else sg
        if (amountDouble == null || rate == null || rate.data.isNullOrEmpty()) {
            mView.returnFeeCalculate("--", "--", "--", "--", "--")
            return
        }
        val unit = if (rate.unit == "万元") 10000 else 1
        for (item in rate.data!!) {
            val chargeRate = item.chargeRate?.toDoubleOrNull() ?: 0.0
            val chargeRateSale = item.chargeRateSale?.toDoubleOrNull() ?: 0.0
            val start = item.stDivStand1
            val end = item.enDivStand1
            if (start == null) {
                mView.returnFeeCalculate("0.00", item.chargeRateDes ?: "--", item.chargeRateDesSale ?: "--", "--", "--")
                return
            }
            if (end == null) {
                if (amountDouble >= start * unit) {
                    // 最高一档为固定费用
                    mView.returnFeeCalculate(chargeRate.normal(), item.chargeRateDes ?: "--", item.chargeRateDesSale ?: "--", "--", "--")
                    return
                }
                continue
            }
            if (amountDouble >= start * unit && amountDouble < end * unit) {
                val fee = (amountDouble * chargeRateSale / (1 + chargeRateSale)).normal()
                mView.returnFeeCalculate(fee, item.chargeRateDes ?: "--", item.chargeRateDesSale ?: "--", "--", "--")
                return
            }
        }
    }

    /**
     * 是否在最小买入金额与单笔限额之间
     */
    private fun isValidAmount(amountDouble: Double): Boolean {
        if (amountMin == null || amountMax == null) {
            return false
        }
        meetMin = amountDouble >= amountMin!!
        meetMax = !payTypeIsBankCard || amountDouble <= amountMax!!
        mView.onRightSum(meetMin, meetMax)
        return meetMin && meetMax
    }

    /**
     * 校验条件并通知是否可以购买
     */
    fun CheckConditions() {
        val amountDouble = amount.toDoubleOrNull()
        val validAmount = amountDouble != null && isValidAmount(amountDouble)
        mView.onCanBuy(selectCard != null && validAmount && hasSelectedHighRiskTip && hasSelectedRiskNoMatchAgreementsTip && hasSelectedAgreementsTip)
    }

    /**
     * 校验条件，不满足时弹出提示
     */
    fun CheckConditionsWithTip(): Boolean {
        val activity = mContext as TLBaseActivity2<*, *>
        if (selectCard == null) {
            activity.showMsgDialog("请选择支付方式", "知道了")
            return false
        }
        val amountDouble = amount.toDoubleOrNull()
        if (amount.isEmpty() || amountDouble == null) {
            activity.showMsgDialog("请输入买入金额", "知道了")
            return false
        }
        isValidAmount(amountDouble)
        if (!meetMin) {
            activity.showMsgDialog("买入金额不低于${amountMin?.normal()}元", "知道了")
            return false
        }
        if (!meetMax) {
            activity.showMsgDialog("输入金额大于当前银行卡的单笔限额，请重新输入或切换银行卡", "知道了")
            return false
        }
        if (!hasSelectedHighRiskTip) {
            activity.showMsgDialog("请阅读并确认高风险产品警示", "知道了")
            return false
        }
        if (!hasSelectedRiskNoMatchAgreementsTip) {
            activity.showMsgDialog("请确认已知晓产品风险与您的风险承受能力不匹配", "知道了")
            return false
        }
        if (!hasSelectedAgreementsTip) {
            activity.showMsgDialog("请阅读并同意相关协议", "知道了")
            return false
        }
        return true
    }

    fun onAmountChanged(amount: String) {
        this.amount = amount
        val amountDouble = amount.toDoubleOrNull()
        if (amountDouble != null && isValidAmount(amountDouble)) {
            calculateRateDetail(amountDouble)
        } else {
            calculateRateDetail(null)
        }
        CheckConditions()
    }

    /**
     * 初始化选择支付方式弹框
     */
    fun initBankCardDialog() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_bank_card, null)
        val rvBankCard = view.findViewById<RecyclerView>(R.id.rvBankCard)
        rvBankCard.layoutManager = LinearLayoutManager(mContext)
        adapterBankCard = ChoosePaymentCardPresenter.AdapterChoosePaymentCard(listBankCard)
        rvBankCard.adapter = adapterBankCard
        adapterBankCard.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            onChoose(bankList, position)
            mView.selectBankCard(listBankCard[position])
        }

        val rvRemittance = view.findViewById<RecyclerView>(R.id.rvRemittance)
        rvRemittance.layoutManager = LinearLayoutManager(mContext)
        adapterRemittance = ChoosePaymentCardPresenter.AdapterChoosePaymentCard(listRemittance)
        rvRemittance.adapter = adapterRemittance
        adapterRemittance.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            onChoose(bankListRemittance, position)
            mView.selectRemittance(listRemittance[position])
        }
        tvRemittanceTitle = view.findViewById(R.id.tvRemittanceTitle)

        view.findViewById<TextView>(R.id.tvAddCard).setOnClickListener {
            bankCardDialog?.dismiss()
            if (canAddCard) {
                ActivityModel(mContext as TLBaseActivity).toAddNewCardActivity()
                needRefresh = true
            } else {
                canNotAddCardDialog?.run { if (!isShowing) show() }
            }
        }
        view.findViewById<TextView>(R.id.tvBankCardCancel).setOnClickListener {
            bankCardDialog?.dismiss()
        }
        bankCardDialog = object : CustomBottomDialog(mContext) {
            override val dialogView: View?
                get() = view
        }
        bankCardDialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * 选中一项：两组中只有这一项是选中的
     */
    private fun onChoose(list: MutableList<FundBuyModel.Bank>?, position: Int) {
        bankList?.forEach { it.isSelected = false }
        bankListRemittance?.forEach { it.isSelected = false }
        list?.getOrNull(position)?.isSelected = true
        bankCardDialog?.dismiss()
    }

    /**
     * 刷新并显示选择支付方式弹框
     */
    fun showBankCardAndRemittanceDialog(bankList: MutableList<FundBuyModel.Bank>?, bankListRemittance: MutableList<FundBuyModel.Bank>?) {
        listBankCard.clear()
        bankList?.forEach { listBankCard.add(toCardBean(it)) }
        listRemittance.clear()
        bankListRemittance?.forEach { listRemittance.add(toCardBean(it)) }
        tvRemittanceTitle?.visibility = if (listRemittance.isEmpty()) View.GONE else View.VISIBLE
        adapterBankCard.notifyDataSetChanged()
        adapterRemittance.notifyDataSetChanged()
        bankCardDialog?.run { if (!isShowing) show() }
    }

    private fun toCardBean(bank: FundBuyModel.Bank): ChoosePaymentCardModel.ChoosePaymentCardBean {
        val bean = ChoosePaymentCardModel.ChoosePaymentCardBean()
        bean.bankIconUrl = bank.logo_url ?: ""
        bean.bankName = bank.title ?: "--"
        bean.bankLimitSingle = bank.single_limit?.toUnitThousand() ?: "无"
        bean.bankLimitDay = bank.day_limit?.toUnitThousand() ?: "无"
        bean.bankLimitMonth = bank.month_limit?.toUnitThousand() ?: "无"
        bean.bankLimitStr = bank.b_limit ?: "--"
        bean.cardNumDesensitization = bank.bank_account ?: "--"
        bean.isSelected = bank.isSelected
        bean.defaultAcco = bank.default_acco ?: false
        return bean
    }

    /**
     * 初始化“暂不能添加银行卡”说明弹框
     */
    fun initCanNotAddCardDialog() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_can_not_add_card, null)
        view.findViewById<TextView>(R.id.tvCanNotAddCardKnow).setOnClickListener {
            canNotAddCardDialog?.dismiss()
        }
        canNotAddCardDialog = object : CustomBottomDialog(mContext) {
            override val dialogView: View?
                get() = view
        }
        canNotAddCardDialog?.setCanceledOnTouchOutside(true)
    }

    override fun requesTradeRules(fundCode: String, time: String, showDialog: Boolean) {
        mModel.requesTradeRules(fundCode, time)
            .subscribe(object : TLRxObserver<FundBuyModel.TradeRulesBean>(mContext, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(tradeRulesBean: FundBuyModel.TradeRulesBean) {
                    mView.returnTradeRules(tradeRulesBean)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onMsg(message, messageCode)
                }

                override fun _onCompleted() {}
            })
    }

    /**
     * 重新取交易申报（添加银行卡后刷新支付方式）
     */
    override fun requesTradeDeclare(fundCode: String, showDialog: Boolean) {
        mModel.requesTradeDeclare(fundCode)
            .subscribe(object : TLRxObserver<FundBuyModel.TradeDeclare>(mContext, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(tradeDeclare: FundBuyModel.TradeDeclare) {
                    mView.returnTradeDeclare(tradeDeclare)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onMsg(message, messageCode)
                }

                override fun _onCompleted() {}
            })
    }

    /**
     * 交易申报与费率一起取回
     */
    override fun requesFundBuyBeanForZip(fundCode: String, showDialog: Boolean) {
        Observable.zip(
            mModel.requesTradeDeclare(fundCode),
            mModel.requesFundFee(fundCode),
            BiFunction<FundBuyModel.TradeDeclare, FundBuyModel.FundFee, FundBuyModel.FundBuyBeanForZip> { declare, fee ->
                FundBuyModel.FundBuyBeanForZip(declare, fee)
            })
            .subscribe(object : TLRxObserver<FundBuyModel.FundBuyBeanForZip>(mContext, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(zip: FundBuyModel.FundBuyBeanForZip) {
                    mView.returnFundBuyBeanForZip(zip)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onErr(message, messageCode)
                }

                override fun _onCompleted() {}
            })
    }

    /**
     * 正常权益 展示，packUp 为 true 时先收起
     */
    fun updateUIDealText(tv: TextView, desc: String?, color: String?, params: MutableList<FundBuyModel.Param>?,
                         packUp: Boolean?, tvOpen: TextView? = null, canParamClick: Boolean = true) =
        dealText.updateUIDealText(tv, desc, color, params, packUp, tvOpen, canParamClick)

    /**
     * 风险等级不符合协议 展示，packUp 为 true 时先收起
     */
    fun updateUIDealTextForRiskNoMatchAgreements(tv: TextView, desc: String?, color: String?, params: MutableList<FundBuyModel.Param>?,
                                                 packUp: Boolean?, tvOpen: TextView? = null) =
        dealText.updateUIDealTextForRiskNoMatchAgreements(tv, desc, color, params, packUp, tvOpen)

    /**
     * 业务提示弹框，确认后关闭页面
     */
    fun updateUIDealTextForBtn(desc: String?, color: String?, params: MutableList<FundBuyModel.Param>?,
                               button: MutableList<FundBuyModel.ButtonBean>?) = dealText.updateUIDealTextForBtn(desc, color, params)

    /**
     * 记录交易协议（产品资料）列表，在产品资料弹框中逐条展示
     */
    fun updateAgreementsList(params: MutableList<FundBuyModel.Param>) {
        productInfo.updateAgreementsList(params)
    }

    /**
     * 初始化产品资料弹框：逐条查看协议，阅读后同意
     */
    fun initRiskTipDialog() {
        productInfo.init(mContext)
    }

    fun showProductInfoDialog() {
        productInfo.show()
    }
}
