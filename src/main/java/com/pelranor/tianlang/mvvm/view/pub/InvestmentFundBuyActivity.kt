/*
 * Runs the buy step of a recurring fund investment plan. doHttp first checks real-name
 * verification and risk assessment, then asks the presenter for trade rules, the first deduction
 * date and a combined purchase bean, and fills in the card, fund, fee, suggested amount and
 * agreement sections from the replies. Most state lives on the presenter: fundCode, selectCard,
 * bankList, cUnit, jyrq and the agreement flags. After each change the activity calls
 * CheckConditions, and the presenter answers through onCanBuy. RxBus events bring back a picked
 * card, a failure or a success, and confirm opens the password screen only when
 * CheckConditionsWithTip passes.
 */
package com.pelranor.tianlang.mvvm.view.pub

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.commonwidget.flowlayout.FlowLayout
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagAdapter
import com.pelranor.commonlibrary.utils.JsonUtils
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.ActivityFinder
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.pub.InvestmentFundBuyContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundBuyModel
import com.pelranor.tianlang.mvvm.presenter.pub.InvestmentFundBuyPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicAssetsActivity
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicIncomeDetailActivity
import com.pelranor.tianlang.utils.AmountInputFilter
import com.pelranor.tianlang.utils.ViewUtils
import com.pelranor.tianlang.utils.GlideImageLoader
import com.dalvalio.ui.extension.normal
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import kotlinx.android.synthetic.main.activity_investment_fund_buy.*

/**
 *describe：基金定投-买入
 */
class InvestmentFundBuyActivity : TLBaseActivity2<InvestmentFundBuyPresenter, InvestmentFundBuyModel>(), InvestmentFundBuyContract.View {


    // Layout whose views are reached through the synthetic imports used throughout this class.
    override fun getContentRes() = R.layout.activity_investment_fund_buy

    override fun initPresenter() {
        // Gives the presenter this view and the model, so its requests can answer through the
        // Contract.View callbacks below.
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        fetchTlTitle?.text = "基金定投"

        tvConfirm?.text = "确认购买"

        // Prepared once here so that a tap on rlCycleDate only has to show it; the pick comes back
        // through returnSelectDate.
        mPresenter?.initCycleDateDialog()

        initTVs()
        initEt()
        mPresenter?.initRiskTipDialog()
    }

    override fun initDatas() {
        // A missing "f_code" extra becomes an empty string, so later reads of fundCode with !! do
        // not meet null from this source.
        mPresenter?.fundCode = intent?.getStringExtra("f_code") ?: ""
    }

    private fun initTVs() {
        // Placeholder with "--" for every value, until returnFeeCalculate rebuilds the line with
        // real numbers.
        SpanUtils.with(tvHandlingFee).append("估算费用：--元 （原费率：--   优惠费率：--）").create()
        // The selected state of the confirm button shows whether buying is allowed; only onCanBuy
        // changes it after this.
        tvConfirm.isSelected = false
    }

    private fun initEt() {
        // The filter limits what can be typed; each accepted change reaches the presenter through
        // textWatcher.
        etAmount.filters = arrayOf(AmountInputFilter())
    }

    override fun onResume() {
        // The first resume after creation only clears isFirst, because the first load is not
        // started here. With no presenter, the elvis treats the call as the first one.
        if (mPresenter?.isFirst ?: true) {
            mPresenter?.isFirst = false
        } else {
            // needRefresh is set only by a gate dialog that sent the user to verification or
            // assessment, so returning from those screens reloads the data once and then clears
            // the flag.
            if (mPresenter!!.needRefresh) {
                doHttp()
                mPresenter!!.needRefresh = false
            }
        }

        super.onResume()
    }

    override fun doHttp() {
        // All three requests go out only after checkCondition passes. The zip request is the one
        // whose result arrives in returnInvestmentFundBuyBeanForZip.
        if (checkCondition()) {
            mPresenter?.requesTradeRules(mPresenter?.fundCode!!, "", false)
            // cUnit and jyrq must already be non-null on the presenter, or the !! throws here.
            mPresenter?.requesrRedRegularRules(mPresenter?.cUnit!!, mPresenter?.jyrq!!, "", false)
            mPresenter?.requesInvestmentFundBuyBeanForZip(mPresenter?.fundCode!!, true)
        }
    }

    // Checks three things in order: real-name verification, a completed risk assessment, then an
    // unexpired assessment. The first one that fails shows its dialog and returns false, so at
    // most one dialog appears per call. Cancel closes the screen. Sure opens the matching screen
    // and sets needRefresh, so onResume calls doHttp again.
    private fun checkCondition(): Boolean {
        when {
            !MainApplication.getInstance().isHasAuth() -> {//当前未实名认证
                val mContent = resources.getString(R.string.str_real_name_verified)
                DialogManager.getInstance().showCommonDialog(this
                        , "温馨提示"
                        , mContent
                        , true
                        , false
                        , object : CommonDialog.OnClickListener {
                    override fun onCancel() {
                        finish()
                    }

                    override fun onSure() {
                        ActivityModel(this@InvestmentFundBuyActivity).toRealNameVerifiedActivity()
                        // Without this flag, coming back from verification would leave the page
                        // empty, because onResume only reloads when it is set.
                        mPresenter!!.needRefresh = true
                    }
                }
                        , "立即认证"
                        , "放弃认证")
                return false
            }
            !MainApplication.getInstance().hasDoneRisk() -> {//当前未做风险测评
                val mContent = resources.getString(R.string.do_risk)
                DialogManager.getInstance().showCommonDialog(this
                        , "温馨提示"
                        , mContent
                        , true
                        , false
                        , object : CommonDialog.OnClickListener {
                    override fun onCancel() {
                        finish()
                    }

                    override fun onSure() {
                        ActivityModel(this@InvestmentFundBuyActivity).toRiskAssessmentActivity()
                        mPresenter!!.needRefresh = true
                    }
                }
                        , "立即测评"
                        , "暂时忽略")
                return false
            }
            // Same handling as an assessment that was never done, but the message is written out
            // in place of a string resource.
            !MainApplication.getInstance().isRiskValid() -> {//测评风险等级到期
                DialogManager.getInstance().showCommonDialog(this
                        , "温馨提示"
                        , "尊敬的客户，您好！\n您的风险承受能力评估结果已到期，请重新评估。在您完成风险承受能力评估之前，您的交易业务将受到部分限制。"
                        , true
                        , false
                        , object : CommonDialog.OnClickListener {
                    override fun onCancel() {
                        finish()
                    }

                    override fun onSure() {
                        ActivityModel(this@InvestmentFundBuyActivity).toRiskAssessmentActivity()
                        mPresenter!!.needRefresh = true
                    }
                }
                        , "立即测评"
                        , "暂时忽略")

                return false
            }
            else -> return true
        }
    }

    override fun setListener() {
        // Navigation views share onDxClickListener. The agreement checkboxes and text below use
        // the plain onClickListener.
        ivService.setOnClickListener(onDxClickListener)
        tvFundDetail.setOnClickListener(onDxClickListener)
        tvPaymentLimitDetail.setOnClickListener(onDxClickListener)
        rlChoosePaymentCard.setOnClickListener(onDxClickListener)
        tvTradingRulesDetail.setOnClickListener(onDxClickListener)
        tvConfirm.setOnClickListener(onDxClickListener)
        rlCycleDate.setOnClickListener(onDxClickListener)
        ivHightRiskAgreements.setOnClickListener(onClickListener)
        ivRiskNoMatchAgreements.setOnClickListener(onClickListener)
        ivAgreements.setOnClickListener(onClickListener)
        tvAgreements.setOnClickListener(onClickListener)
        etAmount.addTextChangedListener(textWatcher)
        // The card picker posts the full list. It replaces bankList, and every entry flagged
        // isSelected becomes selectCard and redraws the card row. If several are flagged, the last
        // one wins. An empty or null list resets bankList but leaves the current card as it is.
        mRxManager?.on("choose_payment_card_buy_investment") { t: List<FundBuyModel.Bank>? ->
            mPresenter?.bankList = t?.toMutableList()
            if (!t.isNullOrEmpty()) {
                t?.forEach {
                    if (it.isSelected) {
                        mPresenter?.selectCard = it
                        mPresenter?.selectCard?.isSelected = true
                        updateUIBankCard(it)
                    }
                }
            }
        }
        mRxManager?.on("fund_buy_error_investment") { t: CommonModel.ErrorMsg ->
            if (t.msgCode == "net_time_out") {
                DialogManager.getInstance().showCommonDialog(this
                        , "请求超时"
                        , "定投计划提交超时，请您查询【定投计划】，确认提交结果。"
                        , false
                        , false
                        , object : CommonDialog.OnClickListener {
                    override fun onCancel() {
                    }

                    override fun onSure() {
                    }
                }
                        , "确认")
            } else {
                handleMsg(t)
            }
        }
        mRxManager?.on("fund_buy_succ_investment") { t: String ->
            val publicAssetsActivity = ActivityFinder.find(PublicAssetsActivity::class.java)
            publicAssetsActivity?.update()

            val publicIncomeDetailActivity = ActivityFinder.find(PublicIncomeDetailActivity::class.java)
            publicIncomeDetailActivity?.update()

            val publicDetailActivity = ActivityFinder.find(PublicDetailActivity::class.java)
            publicDetailActivity?.update()

            RxBus2.getInstance().post("update_investment_manager_activity", "")//通知定投管理列表刷新
            DialogManager.getInstance().showCommonDialog(this
                    , "温馨提示"
                    , "定投申请提交成功！"
                    , false
                    , false
                    , object : CommonDialog.OnClickListener {
                override fun onCancel() {
                }

                override fun onSure() {
                    finish()
                }
            }
                    , "确认")
        }
    }

    override fun onCanBuy(canBuy: Boolean) {
        // The presenter decides this after every CheckConditions call. The confirm click still
        // checks again through CheckConditionsWithTip.
        tvConfirm.isSelected = canBuy
    }

    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.ivHightRiskAgreements -> {
                // Toggles the view, copies its new state into the presenter, then re-evaluates so
                // the confirm button follows.
                ivHightRiskAgreements.isSelected = !ivHightRiskAgreements.isSelected
                mPresenter?.setHasSelectedHighRiskTip(ivHightRiskAgreements.isSelected)
                mPresenter?.CheckConditions()
            }
            R.id.ivRiskNoMatchAgreements -> {
                ivRiskNoMatchAgreements.isSelected = !ivRiskNoMatchAgreements.isSelected
                mPresenter?.setHasSelectedRiskNoMatchAgreementsTip(ivRiskNoMatchAgreements.isSelected)
                mPresenter?.CheckConditions()
            }
            R.id.ivAgreements -> {
                // Unticking happens at once. Ticking instead opens the product info dialog, and
                // the tick arrives later through onAgreements.
                if (ivAgreements.isSelected) {
                    ivAgreements.isSelected = !ivAgreements.isSelected
                    mPresenter?.setHasSelectedAgreementsTip(ivAgreements.isSelected)
                    mPresenter?.CheckConditions()
                } else {
                    mPresenter?.showProductInfoDialog()
                }
            }
            R.id.tvAgreements -> {
                mPresenter?.showProductInfoDialog()
            }
        }
    }

    // Called back when the product info dialog is answered; it sets the checkbox and the presenter
    // flag together.
    override fun onAgreements(isAgreement: Boolean) {
        ivAgreements.isSelected = isAgreement
        mPresenter?.setHasSelectedAgreementsTip(isAgreement)
        mPresenter?.CheckConditions()
    }

    // Same effect as the continue button of showRiskNoMatchDialog: tick the box, set the flag,
    // re-evaluate.
    override fun agreeRiskNoMatch() {
        ivRiskNoMatchAgreements.isSelected = true
        mPresenter?.setHasSelectedRiskNoMatchAgreementsTip(true)
        mPresenter?.CheckConditions()
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The whole current text goes to the presenter on every change, including text set in
            // code by a suggested amount tag or by clearing on a card switch.
            mPresenter?.onAmountChanged(s.toString())
        }

        override fun afterTextChanged(editable: Editable?) {

        }
    }

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.ivService -> {
                    AlertModel().showCleverCallDialog(this@InvestmentFundBuyActivity)
                }
                R.id.tvFundDetail -> {
                    ActivityModel(this@InvestmentFundBuyActivity).toPublicDetail(mPresenter?.fundCode
                            ?: "")
                }
                R.id.tvPaymentLimitDetail -> {
                    ActivityModel(this@InvestmentFundBuyActivity).toBankPaymentLimitActivity()
                }
                R.id.tvTradingRulesDetail -> {

                    // "1" is passed as given to the rule timing screen together with the fund
                    // code.
                    ActivityModel(this@InvestmentFundBuyActivity).toRuleTiming(mPresenter?.fundCode!!, "1")
                }
                R.id.rlChoosePaymentCard -> {

                    // canAddCard comes from the add_flag of the trade declare and must be set
                    // before this tap, or the !! throws.
                    ActivityModel(this@InvestmentFundBuyActivity).toChoosePaymentCardActivity(mPresenter?.fundCode
                            ?: "", mPresenter?.canAddCard!!, mPresenter?.bankList as ArrayList<FundBuyModel.Bank>?)
                }
                R.id.tvConfirm -> {
                    // The amount is sent as the string of its Double value. For example, "100"
                    // typed becomes "100.0". The card is identified by its t_acco.
                    if (mPresenter?.CheckConditionsWithTip()!!) {
                        ActivityModel(this@InvestmentFundBuyActivity).toInvestmentBuyFundPwd(mPresenter?.cUnit
                                ?: ""
                                , mPresenter?.jyrq ?: ""
                                , mPresenter?.fundCode ?: ""
                                , mPresenter?.selectCard?.t_acco ?: ""
                                , mPresenter?.amount!!.toDouble().toString() ?: ""
                                , false
                                , "")
                    }
                }
                R.id.rlCycleDate -> {
                    mPresenter?.showCycleDateDialog()
                }
            }
        }
    }

    // Builds one tag per suggested amount. Tapping a tag writes the normalized amount into
    // etAmount, which fires textWatcher and so presenter.onAmountChanged. Returning false from the
    // tag listener is what the FlowLayout callback gets back.
    private fun updateUiRecAmount(rec_amount: List<String>) {
        val mInflater = LayoutInflater.from(mContext)
        flowLayout.setOnClickListener {  }
        flowLayout.adapter = object : TagAdapter<String>(rec_amount) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val tv = mInflater.inflate(R.layout.item_rec_amount, flowLayout, false) as TextView
                tv.text = t
                return tv
            }
        }
        flowLayout.setOnTagClickListener { _, position, _ ->
            etAmount.setText(rec_amount[position].normal())
            false
        }
    }

    private fun updateUIBankCard(bank: FundBuyModel.Bank) {
        GlideImageLoader.loadUrl(mContext, ivBankIcon, bank.logo_url)

        tvBankName.text = bank.title ?: "--"

        tvBankLimit.text = bank.b_limit ?: "--"

        // A blank single_limit falls back to a 10,000,000.00 cap. For example, "50000" caps the
        // amount at 50000.0.
        if (bank.single_limit.isNullOrEmpty()) mPresenter?.setAmountMax(10000000.00)
        else mPresenter?.setAmountMax(bank.single_limit!!.toDouble())

        // The field is cleared so that an amount typed under the old card's cap must be entered
        // again under the new one. CheckConditions then refreshes the confirm state.
        etAmount.setText("")

        mPresenter?.CheckConditions()
    }

    private fun updateUIFundDetail(fund_info: FundBuyModel.FundInfo) {
        tvFundName.text = fund_info.fund_name ?: "--"

        tvFundCode.text = fund_info.fund_code ?: "--"

        tvFundType.text = fund_info.dx_ft ?: "--"

        // Risk description and level are joined with no separator, each shown as "--" when null.
        // When both are null the label reads "----".
        tvFundRiskLevel.text = "${fund_info.rl_desc ?: "--"}${fund_info.risk_level ?: "--"}"
    }

    private fun updateUITradeDeclare(trade_declare: FundBuyModel.TradeDeclare) {
        // Adding cards counts as allowed when add_flag is absent.
        mPresenter?.canAddCard = trade_declare.add_flag ?: true

        if (!trade_declare.bankList.isNullOrEmpty()) {
            mPresenter?.bankList = trade_declare.bankList
            // The first card marked default_acco wins, and otherwise the first card in the list.
            // For example, with A (not default), B (default) and C (default), B is selected.
            val banks: MutableList<FundBuyModel.Bank> = ArrayList()
            trade_declare.bankList?.forEach {
                if (it.default_acco == true)
                    banks.add(it)
            }
            if (banks.isNotEmpty()) {
                mPresenter?.selectCard = banks.first()
                mPresenter?.selectCard?.isSelected = true
                updateUIBankCard(banks.first())
            } else {
                mPresenter?.selectCard = trade_declare.bankList?.first()
                mPresenter?.selectCard?.isSelected = true
                updateUIBankCard(trade_declare.bankList!!.first())
            }
        }

        if (trade_declare.fundInfo != null) {
            // The minimum amount and the field hint both come from s_cast, and the hint shows "--"
            // when s_cast is null.
            mPresenter?.amountMin = trade_declare.fundInfo!!.s_cast

            ViewUtils.setHintText(etAmount, "最小买入金额${trade_declare.fundInfo!!.s_cast?.normal() ?: "--"}元", DensityUtils.dp2px(18f), false, 0)
        }

        if (trade_declare.cansub == false) {
            // The pop-up for a fund that cannot be bought is used only when it arrives as a map.
            // The map is serialized and read back as DealText, and other shapes are ignored.
            if (trade_declare.cansubPop is Map<*, *>) {
                var jsonStr = JsonUtils.toJson(trade_declare.cansubPop)
                var dealText = JsonUtils.fromJson(jsonStr, FundBuyModel.DealText::class.java)
                mPresenter?.updateUIDealTextForBtn(dealText.desc, dealText.color, dealText.params, dealText.button)
            }
        }

        //底部风险提示
        if (trade_declare.bottomText != null) {
            mPresenter?.updateUIDealText(tvRiskTip, trade_declare.bottomText!!.desc, trade_declare.bottomText!!.color, trade_declare.bottomText!!.params, false, tvRiskTipOpen)
        }

        // highRiskText, ensureText and dealText are each either a Boolean or a map. A Boolean
        // hides the section and sets the presenter flag to true, so that requirement counts as
        // met. A map shows the section and is turned into DealText through a JSON round trip. Any
        // other value leaves the section as laid out and the flag unchanged.
        when (trade_declare.highRiskText) {//高风险指定品种协议
            is Boolean -> {
                rlHightRiskAgreements.visibility = View.GONE

                mPresenter?.setHasSelectedHighRiskTip(true)
            }
            is Map<*, *> -> {
                rlHightRiskAgreements.visibility = View.VISIBLE

                val jsonStr = JsonUtils.toJson(trade_declare.highRiskText)
                val dealText = JsonUtils.fromJson(jsonStr, FundBuyModel.DealText::class.java)

                // An empty title falls back to a default heading, and an empty title_color falls
                // back to the app's red.
                tvHightRiskAgreementsTitle.text = if (dealText.title.isNullOrEmpty()) "高风险产品警示" else dealText.title
                tvHightRiskAgreementsTitle.setTextColor(if (dealText.title_color.isNullOrEmpty()) resources.getColor(R.color.tl_color_red) else Color.parseColor(dealText.title_color))

                mPresenter?.updateUIDealText(tvHightRiskAgreements, dealText.desc, dealText.color, dealText.params, dealText.pack_up, tvHightRiskAgreementsOpen)
            }
        }

        when (trade_declare.ensureText) {//风险等级不匹配
            is Boolean -> {
                rlRiskNoMatchAgreements.visibility = View.GONE

                mPresenter?.setHasSelectedRiskNoMatchAgreementsTip(true)
            }
            is Map<*, *> -> {
                rlRiskNoMatchAgreements.visibility = View.VISIBLE

                val jsonStr = JsonUtils.toJson(trade_declare.ensureText)
                val dealText = JsonUtils.fromJson(jsonStr, FundBuyModel.DealText::class.java)

                mPresenter?.updateUIDealTextForRiskNoMatchAgreements(tvRiskNoMatchAgreements, dealText.desc, dealText.color, dealText.params, dealText.pack_up, tvRiskNoMatchAgreementsOpen)
            }
        }

        when (trade_declare.dealText) {//定投协议
            is Boolean -> {
                rlAgreements.visibility = View.GONE

                mPresenter?.setHasSelectedAgreementsTip(true)
            }
            is Map<*, *> -> {
                rlAgreements.visibility = View.VISIBLE

                val jsonStr = JsonUtils.toJson(trade_declare.dealText)
                val dealText = JsonUtils.fromJson(jsonStr, FundBuyModel.DealText::class.java)

                // Agreement links from params are given to the presenter before the text is drawn.
                if (dealText.params != null) {
                    mPresenter?.updateAgreementsList(dealText.params)
                }

                mPresenter?.updateUIDealText(tvAgreements, dealText.desc, dealText.color, dealText.params, dealText.pack_up, tvAgreementsOpen, false)
            }
        }
    }

    override fun returnInvestmentFundBuyBeanForZip(fundBuyBeanForZip: FundBuyModel.FundBuyBeanForZip) {
        // The trade declare runs first, so the card, cap and minimum amount are set before the fee
        // part fills in the fund info and suggested amounts.
        updateUITradeDeclare(fundBuyBeanForZip.tradeDeclare)

        updateUIFundFee(fundBuyBeanForZip.fundFee)
    }

    override fun returnFundFee(fundFee: FundBuyModel.FundFee) {

    }

    override fun returnRegularDeclare(tradeDeclare: FundBuyModel.TradeDeclare) {

    }

    private fun updateUIFundFee(fundFee: FundBuyModel.FundFee) {
        val fundInfo = fundFee.fund_info//定投购买的基金信息
        // sg from fee_info is passed on even when null. fundInfo is stored before the detail rows
        // are filled.
        mPresenter?.setSg(fundFee.fee_info?.sg)
        mPresenter?.fundInfo = fundInfo//定投的基金
        if (fundInfo != null)
            updateUIFundDetail(fundInfo)

        val rec_amount = fundFee.rec_amount//推荐定投金额数组
        // recAmount is stored as received, but the tags are drawn only when the list has entries.
        mPresenter?.recAmount = fundFee.rec_amount
        if (rec_amount != null && rec_amount.isNotEmpty()) {
            updateUiRecAmount(rec_amount)
        }
    }

    override fun returnTradeRules(tradeRulesBean: FundBuyModel.TradeRulesBean) {

    }

    override fun returnFeeCalculate(fee: String, chargeRateDes: String, chargeRateDesSale: String, dateConfirm: String, dateQuriy: String) {
        // Rebuilds the same line that initTVs wrote, with the fee and both rates filled in.
        SpanUtils.with(tvHandlingFee).append("估算费用：" + fee + "元 （原费率：" + chargeRateDes + "   优惠费率：" + chargeRateDesSale + "）").create()
    }

    override fun returnRedRegularRules(date: String) {
        tvFirstDate.text = date
    }

    override fun returnSelectDate(monthStr: String, weekStr: String) {
        // The cycle label is the month and week strings joined together. The first deduction date
        // is then requested again, and the answer arrives in returnRedRegularRules.
        tvCycleDate.text = monthStr + weekStr
        mPresenter?.requesrRedRegularRules(mPresenter?.cUnit!!, mPresenter?.jyrq!!, "", true)
    }

    override fun showRiskNoMatchDialog(title: String, content: String) {
        // The presenter flag makes the dialog appear at most once. It is set right after showing,
        // not on a button press, so closing it any other way also stops it from returning.
        if (mPresenter?.getHasShowRiskNoMatchDialog()!!) {
            return
        } else {
            DialogManager.getInstance().showCommonDialog(this, title, content, true, false, object : CommonDialog.OnClickListener {
                override fun onCancel() {
                    finish()
                }

                override fun onSure() {
                    ivRiskNoMatchAgreements.isSelected = true
                    mPresenter?.setHasSelectedRiskNoMatchAgreementsTip(true)
                    mPresenter?.CheckConditions()
                }
            }, "继续购买", "取消交易")
            mPresenter?.setHasShowRiskNoMatchDialog(true)
        }
    }

    override fun onRightSum(meetMin: Boolean, meetMax: Boolean) {

    }

    override fun onErr(msg: String, msgCode: String) {
        // Wraps the message and code into ErrorMsg for the base class error handler.
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        // Same wrapping as onErr, but it goes to handleMsg, the path also used for non-timeout
        // purchase errors.
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
