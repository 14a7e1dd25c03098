/*
 * Runs the fund purchase screen, from the account checks that must pass before loading, through
 * form input, to the result of the order. doHttp first runs checkCondition, then asks the
 * presenter for trade rules and a combined bean. returnFundBuyBeanForZip applies the trade
 * declaration, then the fee data. The amount field, card choice and agreement checkboxes each
 * write into the presenter and call CheckConditions, whose answer comes back through onCanBuy as
 * tvConfirm's selected state. Order results arrive as RxManager events registered in setListener.
 * needRefresh, set by the check dialogs, makes onResume run doHttp again.
 */
package com.pelranor.tianlang.mvvm.view.pub

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelranor.commonlibrary.commonwidget.flowlayout.FlowLayout
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagFlowLayout
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.commonlibrary.utils.JsonUtils
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.ActivityUtils
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.pub.FundBuyContract
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.ChoosePaymentCardModel.ChoosePaymentCardBean
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel.Bank
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel.DealText
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel.FundBuyBeanForZip
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel.FundDetailBean
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel.FundFee
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel.FundInfo
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel.TradeDeclare
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel.TradeRulesBean
import com.pelranor.tianlang.mvvm.model.pub.detail.PubTransactionDetailFailModel
import com.pelranor.tianlang.mvvm.presenter.pub.FundBuyPresenter
import com.pelranor.tianlang.mvvm.presenter.pub.detail.PubTransactionDetailSuccessPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicAssetsActivity
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicIncomeDetailActivity
import com.pelranor.tianlang.utils.GlideImageLoader
import com.pelranor.tianlang.utils.ViewUtils
import com.pelranor.tianlang.utils.AmountInputFilter
import com.dalvalio.ui.extension.normal
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import java.util.ArrayList

/**
 * Description: <基金申购>
 */
class FundBuyActivity : TLBaseActivity2<FundBuyPresenter, FundBuyModel>(), FundBuyContract.View {

    /**
     * If checkCondition fails, nothing is requested and the page keeps its placeholder text until
     * a later onResume calls doHttp again. getFundCode() must be non-null, or the `!!` throws. An
     * empty code from initDatas is not null, so it passes.
     */
    override fun doHttp() {
        if (checkCondition()) {
            //开始请求
            mPresenter?.requesTradeRules(mPresenter?.getFundCode()!!, "", false)
            mPresenter?.requesFundBuyBeanForZip(mPresenter?.getFundCode()!!, true)
        }
    }

    /**
     * 做检测，如果检测不通过，就跳转到对应的页面
     */
    private fun checkCondition(): Boolean {
        // The checks run in a fixed order: verification, then a completed risk assessment, then a
        // risk result that has not expired. Only the first failing check shows a dialog and
        // returns false, so the user sees at most one dialog per call. In every dialog, onCancel
        // closes the screen. onSure opens the matching flow and sets needRefresh.
        if (!MainApplication.getInstance().isHasAuth) {
            val msg = resources.getString(com.pelranor.tianlang.R.string.str_real_name_verified)
            DialogManager.getInstance().showConfirmDialog(this, "温馨提示", msg, true, false, object : CommonDialog.OnClickListener {
                override fun onCancel() {
                    finish()
                }

                override fun onSure() {
                    ActivityModel(this@FundBuyActivity).toRealNameVerifiedActivity()
                    // setNeedRefresh(true) makes the next onResume call doHttp again. The checks
                    // then run against the updated account state once the user comes back.
                    mPresenter!!.setNeedRefresh(true)
                }
            }, "立即认证", "放弃认证")
            return false
        }
        if (!MainApplication.getInstance().hasDoneRisk()) {
            val msg = resources.getString(com.pelranor.tianlang.R.string.do_risk)
            DialogManager.getInstance().showConfirmDialog(this, "温馨提示", msg, true, false, object : CommonDialog.OnClickListener {
                override fun onCancel() {
                    finish()
                }

                override fun onSure() {
                    ActivityModel(this@FundBuyActivity).toRiskAssessmentActivity()
                    mPresenter!!.setNeedRefresh(true)
                }
            }, "立即测评", "暂时忽略")
            return false
        }
        // This case catches an assessment that was done but is no longer valid. It sends the user
        // to the same assessment screen as the case above.
        if (!MainApplication.getInstance().isRiskValid) {
            DialogManager.getInstance().showConfirmDialog(this, "温馨提示", "尊敬的客户，您好！\n您的风险承受能力评估结果已到期，请重新评估。在您完成风险承受能力评估之前，您的交易业务将受到部分限制。",
                    true, false, object : CommonDialog.OnClickListener {
                override fun onCancel() {
                    finish()
                }

                override fun onSure() {
                    ActivityModel(this@FundBuyActivity).toRiskAssessmentActivity()
                    mPresenter!!.setNeedRefresh(true)
                }
            }, "立即测评", "暂时忽略")
            return false
        }
        return true
    }

    private fun initEt() {
        // setFilters replaces the whole filter array. Any filter set on etAmount in the layout is
        // dropped, and AmountInputFilter alone limits what can be typed.
        etAmount.filters = arrayOf<InputFilter>(AmountInputFilter())
    }

    /**
     * 设置默认值
     */
    private fun initTVs() {

        // This is placeholder text with "--" in every slot. returnFeeCalculate rebuilds the same
        // span layout with real values, so any change to the wording or colors must be made in
        // both places. The middle label depends on getBusinFlag() at the moment this runs.
        SpanUtils.with(tvHandlingFee)
                .append("估算费用：--元 （原费率：--   优惠费率：--）")
                .appendLine()
                .append("预计 ")
                .append("--")
                .setForegroundColor(resources.getColor(R.color.tl_color_red))
                .append(if (mPresenter!!.getBusinFlag() == FundBuyModel.BUSINFLAG_SG) " 买入确认 " else " 确认份额 ")
                .append("--")
                .setForegroundColor(resources.getColor(R.color.tl_color_red))
                .append(" 可查询盈亏")
                .appendLine()
                .append("* 注：交易费及确认日期仅供参考，以基金公司确认为准")
                .create()
        // tvConfirm's selected state stands for "purchase allowed". It starts false, and only
        // onCanBuy changes it afterwards.
        tvConfirm.isSelected = false
    }

    /**
     * 用所选的Bank来更新界面
     */
    private fun updateUIBankCard(bank: Bank) {
        // The card is stored and marked selected in the presenter. Other cards' isSelected flags
        // are not cleared here.
        mPresenter?.setSelectCard(bank)
        mPresenter?.getSelectCard()?.isSelected = true
        GlideImageLoader.loadUrl(mContext, ivBankIcon, bank.logo_url)
        // In remittance mode the name is still shown, but the limit line is hidden. Its text is
        // set anyway.
        if (mPresenter!!.getPayTypeIsBankCard()) {
            tvBankName.text = bank.title ?: "--"
            tvBankLimit.text = bank.b_limit ?: "--"
            tvBankLimit.visibility = View.VISIBLE
        } else {
            tvBankName.text = bank.title ?: "--"
            tvBankLimit.text = "请使用所选银行卡在规定交易日完成足额汇款"
            tvBankLimit.visibility = View.GONE
        }
        // A null or empty single_limit means no per-order limit, and the maximum becomes
        // 10,000,000. Otherwise the string is parsed, so "50000" gives 50000.0. A non-numeric
        // value throws NumberFormatException.
        if (bank.single_limit.isNullOrEmpty()) {
            //单笔限额为空代表不限额
            mPresenter?.setAmountMax(10_000_000.0)
        } else {
            mPresenter?.setAmountMax(bank.single_limit.toDouble())
        }
        // Clearing the field fires textWatcher, which passes "" to onAmountChanged. An amount
        // typed under the old card's limit therefore cannot carry over. CheckConditions then
        // re-evaluates with the new maximum.
        etAmount.setText("")
        mPresenter?.CheckConditions()
    }

    /**
     * 更新基金信息
     */
    private fun updateUIFundDetail(info: FundInfo) {
        // Each missing field shows "--". The same type and risk strings are copied into the
        // presenter.
        tvFundName.text = info.fund_name ?: "--"
        tvFundCode.text = info.fund_code ?: "--"
        tvFundType.text = info.dx_ft ?: "--"
        mPresenter?.setFundType(info.dx_ft ?: "--")
        // The risk label joins rl_desc and risk_level with nothing between them. For example, "X"
        // and "3" give "X3", and two nulls give "----".
        tvFundRiskLevel.text = (info.rl_desc ?: "--") + (info.risk_level ?: "--")
        mPresenter?.setFundRisk((info.rl_desc ?: "--") + (info.risk_level ?: "--"))
    }

    /**
     * 更新基金费用
     */
    private fun updateUIFundFee(fee: FundFee) {

        // fund_info is stored even when null. The failure page built in the fund_buy_error handler
        // reads fund_name and fund_code back from the presenter, falling back to "--".
        val fund_info = fee.fund_info
        mPresenter?.setFundInfo(fund_info)
        fund_info?.let {
            updateUIFundDetail(fund_info)
        }
        // The rg and sg fee parts are handed to the presenter; nothing in this class reads them.
        mPresenter?.setRg(fee.fee_info?.rg)
        mPresenter?.setSg(fee.fee_info?.sg)
        val list = fee.rec_amount
        mPresenter?.setRecAmount(fee.rec_amount)//推荐金额
        // Recommended-amount chips are built only for a non-empty list. Otherwise flowLayout is
        // left untouched.
        if (!list.isNullOrEmpty()) {
            updateUiRecAmount(list)
        }
    }

    /**
     * 更新页面上的数据
     */
    private fun updateUITradeDeclare(tradeDeclare: TradeDeclare) {
        // The business flag is set first, so later labels and the error page choose the right
        // wording. A null flag becomes "", and a null add_flag means cards may be added.
        mPresenter?.setBusinFlag(tradeDeclare.businflag ?: "")
        mPresenter?.setCanAddCard(tradeDeclare.add_flag ?: true)
        mPresenter?.setBankList(tradeDeclare.bankList)
        mPresenter?.setBankListRemittance(tradeDeclare.bankListRemit)
        val bankList = tradeDeclare.bankList
        // The card is picked in this order: the first with default_acco == true, else the first
        // card in the list. A null or empty list selects no card and leaves the amount maximum
        // unset.
        if (!bankList.isNullOrEmpty()) {
            val defaultBanks = ArrayList<Bank>()
            for (bank in bankList) {
                if (bank.default_acco == true) {
                    defaultBanks.add(bank)
                }
            }
            //继续判断defaultBanks是否为空 如果为空 则选择第一张个卡
            if (defaultBanks.isNotEmpty()) {
                val bank = defaultBanks.first()
                mPresenter?.setSelectCard(bank)
                mPresenter?.getSelectCard()?.isSelected = true
                updateUIBankCard(bank)
            } else {
                val bank = bankList.first()
                mPresenter?.setSelectCard(bank)
                mPresenter?.getSelectCard()?.isSelected = true
                updateUIBankCard(bank)
            }
        }
        val fund_info = tradeDeclare.fundInfo
        if (fund_info != null) {
            //更新最小金额
            mPresenter?.setAmountMin(fund_info.s_buy)
            ViewUtils.setHint(etAmount, "最小买入金额${fund_info.s_buy?.normal() ?: "--"}元", DensityUtils.dp2px(18F), false, 0)
        }
        //如果不可买入 弹出引导的Dialog
        if (tradeDeclare.cansub == false) {
            //不可买入的状态下，引导用户去开通什么什么
            if (tradeDeclare.cansubPop is Map<*, *>) {
                // cansubPop is used only when it arrived as a Map. It is turned into a DealText by
                // serialising it and parsing the JSON again. Any other type is ignored.
                val dealText: DealText = JsonUtils.fromJson(JsonUtils.toJson(tradeDeclare.cansubPop), DealText::class.java)
                mPresenter?.updateUIDealTextForBtn(dealText.desc, dealText.color, dealText.params, dealText.button)
            }
        }

        //出来 温馨提示的文字
        val bottomText = tradeDeclare.bottomText
        // bottomText is rendered into tvRiskTip only when present. Otherwise tvRiskTip keeps its
        // layout text.
        if (bottomText != null) {
            mPresenter.let {
                mPresenter?.updateUIDealText(tvRiskTip, bottomText.desc, bottomText.color, bottomText.params, false, tvRiskTipOpen)
            }
        }
        //处理高风险提示
        val highRiskText = tradeDeclare.highRiskText
        // Each warning field holds either a Boolean or a JSON object. A Boolean hides the section
        // and counts it as accepted, so it cannot block CheckConditions. A Map shows the section
        // with its text. Null matches neither branch, so visibility and the accepted flag stay as
        // they were.
        when (highRiskText) {
            is Boolean -> {
                // 隐藏相关区域
                rlHightRiskAgreements.visibility = View.GONE
                mPresenter?.setHasSelectedHighRiskTip(true)
            }
            is Map<*, *> -> {
                //显示选择区
                rlHightRiskAgreements.visibility = View.VISIBLE
                val high: DealText = JsonUtils.fromJson(JsonUtils.toJson(tradeDeclare.highRiskText), DealText::class.java)
                // An empty title falls back to a default. A non-empty title_color must be a format
                // Color.parseColor accepts, or it throws IllegalArgumentException.
                tvHightRiskAgreementsTitle.text = if (high.title.isNullOrEmpty()) "高风险产品警示" else high.title
                tvHightRiskAgreementsTitle.setTextColor(if (high.title_color.isNullOrEmpty()) resources.getColor(R.color.tl_color_red)
                else Color.parseColor(high.title_color))
                mPresenter?.updateUIDealText(tvHightRiskAgreements, high.desc, high.color, high.params, high.pack_up, tvHightRiskAgreementsOpen)
            }
        }

        //风险不匹配，我已知晓
        val ensureText = tradeDeclare.ensureText
        // This follows the same Boolean-or-Map rule as the high-risk section, for the
        // risk-mismatch acknowledgement.
        when (ensureText) {
            is Boolean -> {
                // 隐藏相关区域
                rlRiskNoMatchAgreements.visibility = View.GONE
                mPresenter?.setHasSelectedRiskNoMatchAgreementsTip(true)
            }
            is Map<*, *> -> {
                //显示选择区
                rlRiskNoMatchAgreements.visibility = View.VISIBLE
                val high: DealText = JsonUtils.fromJson(JsonUtils.toJson(tradeDeclare.ensureText), DealText::class.java)
                // This uses the presenter's separate render method for the mismatch section.
                mPresenter?.updateUIDealTextForRiskNoMatchAgreements(tvRiskNoMatchAgreements, high.desc, high.color, high.params, high.pack_up, tvRiskNoMatchAgreementsOpen)
            }
        }

        //认购协议
        val dealText = tradeDeclare.dealText
        // The purchase agreement follows the same Boolean-or-Map rule.
        when (dealText) {
            is Boolean -> {
                // 隐藏相关区域
                rlAgreements.visibility = View.GONE
                mPresenter?.setHasSelectedAgreementsTip(true)
            }
            is Map<*, *> -> {
                //显示选择区
                rlAgreements.visibility = View.VISIBLE
                val high: DealText = JsonUtils.fromJson(JsonUtils.toJson(tradeDeclare.dealText), DealText::class.java)
                if (high.params != null) {
                    // The agreement params go to the presenter before the text is drawn, so the
                    // list shown by showProductInfoDialog is filled.
                    mPresenter?.updateAgreementsList(high.params!!)
                }
                mPresenter?.updateUIDealText(tvAgreements, high.desc, high.color, high.params, high.pack_up, tvAgreementsOpen, false)
            }
        }

    }


    /**
     * 更新推荐金额
     */
    private fun updateUiRecAmount(recAmount: List<String>) {
        // Tapping a chip writes its formatted amount into etAmount. That fires textWatcher and
        // onAmountChanged just like typing would. The handler returns false.
        val mInflater = LayoutInflater.from(mContext)
        flowLayout.setOnClickListener { }
        flowLayout.adapter = RecAmountAdapter(recAmount, mInflater, this)
        flowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                etAmount.setText(recAmount[position].normal())
                return false
            }
        })
    }

    /**
     * Every view below is looked up on first access and then cached. They must not be touched
     * before the content view is set.
     */
    private val etAmount by lazy {
        findViewById<EditText>(R.id.etAmount)
    }

    private val tvConfirm by lazy {
        findViewById<TextView>(R.id.tvConfirm)
    }

    private val rlAgreements by lazy {
        findViewById<RelativeLayout>(R.id.rlAgreements)
    }

    private val rlHightRiskAgreements by lazy {
        findViewById<RelativeLayout>(R.id.rlHightRiskAgreements)
    }

    private val rlRiskNoMatchAgreements by lazy {
        findViewById<RelativeLayout>(R.id.rlRiskNoMatchAgreements)
    }

    private val tvHightRiskAgreementsTitle by lazy {
        findViewById<TextView>(R.id.tvHightRiskAgreementsTitle)
    }

    private val tvRiskTip by lazy {
        findViewById<TextView>(R.id.tvRiskTip)
    }

    private val tvRiskTipOpen by lazy {
        findViewById<TextView>(R.id.tvRiskTipOpen)
    }

    private val tvHightRiskAgreements by lazy {
        findViewById<TextView>(R.id.tvHightRiskAgreements)
    }
    private val tvHightRiskAgreementsOpen by lazy {
        findViewById<TextView>(R.id.tvHightRiskAgreementsOpen)
    }
    private val tvRiskNoMatchAgreements by lazy {
        findViewById<TextView>(R.id.tvRiskNoMatchAgreements)
    }

    private val tvRiskNoMatchAgreementsOpen by lazy {
        findViewById<TextView>(R.id.tvRiskNoMatchAgreementsOpen)
    }

    private val tvAgreements by lazy {
        findViewById<TextView>(R.id.tvAgreements)
    }

    private val tvAgreementsOpen by lazy {
        findViewById<TextView>(R.id.tvAgreementsOpen)
    }

    private val ivBankIcon by lazy {
        findViewById<ImageView>(R.id.ivBankIcon)
    }

    private val tvBankName by lazy {
        findViewById<TextView>(R.id.tvBankName)
    }

    private val tvBankLimit by lazy {
        findViewById<TextView>(R.id.tvBankLimit)
    }

    private val flowLayout by lazy {
        findViewById<TagFlowLayout>(R.id.flowLayout)
    }
    private val tvFundName by lazy {
        findViewById<TextView>(R.id.tvFundName)
    }
    private val ivHightRiskAgreements by lazy {
        findViewById<ImageView>(R.id.ivHightRiskAgreements)
    }
    private val ivRiskNoMatchAgreements by lazy {
        findViewById<ImageView>(R.id.ivRiskNoMatchAgreements)
    }
    private val ivAgreements by lazy {
        findViewById<ImageView>(R.id.ivAgreements)
    }
    private val tvHandlingFee by lazy {
        findViewById<TextView>(R.id.tvHandlingFee)
    }
    private val tvFundCode by lazy {
        findViewById<TextView>(R.id.tvFundCode)
    }
    private val tvFundType by lazy {
        findViewById<TextView>(R.id.tvFundType)
    }
    private val tvFundRiskLevel by lazy {
        findViewById<TextView>(R.id.tvFundRiskLevel)
    }

    /**
     * 是否可以买卖了
     */
    override fun onCanBuy(canBuy: Boolean) {
        // The presenter calls this with the result of CheckConditions. It changes only the
        // button's selected state; clicks are still checked again in onDxClickListener.
        tvConfirm.isSelected = canBuy
    }

    /**
     * This runs after a new card has been added. It refreshes only the card lists and add
     * permission, then reopens the card dialog. The business flag and the warning sections are not
     * touched.
     */
    override fun returnTradeDeclare(tradeDeclare: TradeDeclare) {
        mPresenter?.setCanAddCard(tradeDeclare.add_flag ?: true)
        mPresenter?.setBankList(tradeDeclare.bankList)
        mPresenter?.setBankListRemittance(tradeDeclare.bankListRemit)
        mPresenter?.showBankCardAndRemittanceDialog(mPresenter?.getBankList(), mPresenter?.getBankListRemittance())
    }

    /**
     * The result is not used on this screen.
     */
    override fun returnFundDetailByCode(fundDetailBean: FundDetailBean) {
    }

    override fun returnTradeRules(tradeRulesBean: TradeRulesBean) {
    }

    /**
     * The template matches initTVs, with real values in place. The two dates are drawn in red, and
     * the middle label depends on the current business flag.
     */
    override fun returnFeeCalculate(fee: String, chargeRateDes: String, chargeRateDesSale: String, dateConfirm: String, dateQuriy: String) {
        SpanUtils.with(tvHandlingFee)
                .append("估算费用：${fee}元 （原费率：${chargeRateDes}   优惠费率：${chargeRateDesSale}）")
                .appendLine()
                .append("预计 ")
                .append(dateConfirm)
                .setForegroundColor(resources.getColor(R.color.tl_color_red))
                .append(if (mPresenter!!.getBusinFlag() == FundBuyModel.BUSINFLAG_SG) " 买入确认 " else " 确认份额 ")
                .append(dateQuriy)
                .setForegroundColor(resources.getColor(R.color.tl_color_red))
                .append(" 可查询盈亏")
                .appendLine()
                .append("* 注：交易费及确认日期仅供参考，以基金公司确认为准")
                .create()

    }

    /**
     * The result is not used here; fee data arrives through returnFundBuyBeanForZip.
     */
    override fun returnFundFee(fundFee: FundFee) {
    }

    override fun returnFundBuyBeanForZip(fundBuyBeanForZip: FundBuyBeanForZip) {
        // The declaration goes first, so the selected card, amount limits and business flag are in
        // the presenter before the fee data and recommended amounts are applied.
        updateUITradeDeclare(fundBuyBeanForZip.tradeDeclare)
        updateUIFundFee(fundBuyBeanForZip.fundFee)
    }

    /**
     * The argument is ignored. The presenter's list is scanned and every item marked selected is
     * applied. If several are selected, updateUIBankCard runs for each and the last one decides
     * the UI.
     */
    override fun selectBankCard(choosePaymentCardBean: ChoosePaymentCardBean) {
        //更新数据
        if (!mPresenter?.getBankList().isNullOrEmpty()) {
            for (item in mPresenter!!.getBankList()!!) {
                if (item.isSelected) {
                    updateUIBankCard(item)
                }
            }
        }
    }

    /**
     * This works like selectBankCard, but over the remittance list.
     */
    override fun selectRemittance(choosePaymentCardBean: ChoosePaymentCardBean) {
        //更新数据
        if (!mPresenter?.getBankListRemittance().isNullOrEmpty()) {
            for (item in mPresenter!!.getBankListRemittance()!!) {
                if (item.isSelected) {
                    updateUIBankCard(item)
                }
            }
        }
    }

    /**
     * This is the only path that checks the agreement box. Clicking an unchecked ivAgreements
     * opens showProductInfoDialog instead of checking it.
     */
    override fun onAgreements(isAgreement: Boolean) {
        ivAgreements.isSelected = isAgreement
        mPresenter?.setHasSelectedAgreementsTip(isAgreement)
        mPresenter?.CheckConditions()
    }

    override fun initPresenter() {
        // This links the presenter to this view and the model before the presenter is used.
        mPresenter?.setVM(this, mModel)
    }

    /**
     * Only onTextChanged is used. It forwards the full text on every change, including changes
     * made by setText in updateUIBankCard and the chip handler.
     */
    private val textWatcher by lazy {
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mPresenter?.onAmountChanged(s.toString())
            }
        }
    }

    /**
     * This is the layout that every lazily found view above must exist in.
     */
    override fun getContentRes(): Int {
        return R.layout.activity_fund_buy
    }


    /**
     * This callback leaves the UI unchanged.
     */
    override fun onRightSum(meetMin: Boolean, meetMax: Boolean) {


    }

    /**
     * All three presenter dialogs are created here, before any click or response can ask for them.
     */
    override fun initViews() {
        fetchTlTitle?.text = "基金购买"
        initTVs()
        initEt()
        mPresenter?.initBankCardDialog()
        mPresenter?.initRiskTipDialog()
        mPresenter?.initCanNotAddCardDialog()
    }

    override fun initDatas() {
        // The code comes from the "code" intent extra. When it is missing, "" is used, and the
        // requests in doHttp still go out with that value.
        mPresenter?.setFundCode(this.intent?.getStringExtra("code") ?: "")
    }

    /**
     * This handles navigation and the confirm button.
     */
    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvFundDetail -> ActivityModel(this@FundBuyActivity).toPublicDetail(mPresenter?.getFundCode() ?: "")
                R.id.tvPaymentLimitDetail -> ActivityModel(this@FundBuyActivity).toBankPaymentLimitActivity()
                R.id.rlChoosePaymentCard -> mPresenter?.showBankCardAndRemittanceDialog(mPresenter?.getBankList(), mPresenter?.getBankListRemittance())
                // getFundCode() must be non-null here, or the `!!` throws.
                R.id.tvTradingRulesDetail -> ActivityModel(this@FundBuyActivity).toRuleBuy(mPresenter?.getFundCode()!!, "1")
                R.id.ivService -> AlertModel().showCleverCallDialog(this@FundBuyActivity)
                R.id.tvConfirm -> if (mPresenter!!.CheckConditionsWithTip()) {
                    ActivityModel(this@FundBuyActivity).toBuyFundPwd(
                        mPresenter?.getFundCode() ?: "",
                        mPresenter?.getSelectCard()?.t_acco ?: "",
                        mPresenter?.getAmount()!!.toDouble().toString(),
                        mPresenter?.getBusinFlag()?:"",
                        mPresenter?.getSelectCard()?.capitalmode?:"")
                }
                else -> {
                }
            }
        }
    }

    /**
     * This handles the checkboxes.
     */
    private val onClickListener = View.OnClickListener {
        when (it.id) {
            // The high-risk and mismatch boxes simply flip. Each flip updates its presenter flag
            // and re-runs CheckConditions.
            R.id.ivHightRiskAgreements -> {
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
                // An unchecked agreement box cannot be checked here; tapping it only opens the
                // product dialog, and checking happens through onAgreements. A checked box is
                // unchecked right away.
                if (!ivAgreements.isSelected) {
                    mPresenter?.showProductInfoDialog()
                    return@OnClickListener
                } else {
                    ivAgreements.isSelected = !ivAgreements.isSelected
                    mPresenter?.setHasSelectedAgreementsTip(ivAgreements.isSelected)
                    mPresenter?.CheckConditions()
                }
            }
            // Tapping the agreement text always opens the dialog, whatever the box's state.
            R.id.tvAgreements -> {
                mPresenter?.showProductInfoDialog()
            }
        }
    }


    /**
     * Click listeners are attached, and the event bus subscriptions are registered on mRxManager.
     */
    override fun setListener() {
        findViewById<ImageView>(R.id.ivService).setOnClickListener(onDxClickListener)
        findViewById<TextView>(R.id.tvFundDetail).setOnClickListener(onDxClickListener)
        findViewById<TextView>(R.id.tvPaymentLimitDetail).setOnClickListener(onDxClickListener)
        findViewById<RelativeLayout>(R.id.rlChoosePaymentCard).setOnClickListener(onDxClickListener)
        findViewById<TextView>(R.id.tvTradingRulesDetail).setOnClickListener(onDxClickListener)
        tvConfirm.setOnClickListener(onDxClickListener)
        ivHightRiskAgreements.setOnClickListener(onClickListener)
        ivRiskNoMatchAgreements.setOnClickListener(onClickListener)
        ivAgreements.setOnClickListener(onClickListener)
        tvAgreements.setOnClickListener(onClickListener)
        etAmount.addTextChangedListener(textWatcher)
        // After the phone-code check succeeds for adding a card, the add-card screen opens.
        mRxManager?.on("check_mobil_code_succ_add_bank_card") { data: String ->
            ActivityModel(this@FundBuyActivity).toAddNewCardActivity()
        }

        mRxManager?.on("check_mobil_code_error_add_bank_card") { errorMsg: CommonModel.ErrorMsg ->
            handleMsg(errorMsg)
        }

        // After a new card is committed, the trade declaration is fetched again. Its result
        // reaches returnTradeDeclare, which reopens the card dialog.
        mRxManager?.on("add_bank_commit_succ") { data: String ->
            mPresenter?.requesTradeDeclare(mPresenter?.getFundCode()!!, false)
        }

        // Network-type failures show a dialog whose two callbacks do nothing. No failure page is
        // opened for these, because the order's state is unknown.
        mRxManager?.on("fund_buy_error") { errorMsg: CommonModel.ErrorMsg ->
            if (errorMsg.msgCode == "net_time_out"
                    || errorMsg.msgCode == "net_error"
                    || errorMsg.msgCode == "unknown_net") {
                DialogManager.getInstance().showConfirmDialog(this@FundBuyActivity, "提交超时", "建议您查看近30分钟内提交的订单，以确认订单的提交状态，或稍后再试。",
                        true, false, object : CommonDialog.OnClickListener {
                    override fun onCancel() {
                    }

                    override fun onSure() {
                    }
                }, "查看订单", "取消")
            } else {
                // These listed codes go to handleMsg. Any other code builds a failure detail page.
                if (errorMsg.msgCode in listOf("110", "120", "expired", "no_auth_card", "3001", "open_lack_auth"
                                , "open_lack_risk", "open_lack_bank", "open_lack_crs", "risks_need_new", "7001", "10000", "10001")) {
                    handleMsg(errorMsg)
                } else {
                    // The failure page is filled from local state: the card, the fund info, the
                    // raw amount string and the current time. It is marked with a -1 step status.
                    val customBean = PubTransactionDetailFailModel.PubTradeDetailCustomBean()
                    customBean.confirm_flag = PubTransactionDetailSuccessPresenter.GM_TRADE_STATUS_CODE_SQTJSB
                    // Only the two known business flags set fund_busin_code. Any other flag leaves
                    // it unset, and the text shows "--".
                    if (mPresenter!!.getBusinFlag() == FundBuyModel.BUSINFLAG_SG) {
                        customBean.fund_busin_code = PubTRCompletedFragmentPresenter.BUSINESS_TYPE_APPLY_CODE_SG
                        customBean.fund_busin_code_text = "申购"
                    } else if (mPresenter!!.getBusinFlag() == FundBuyModel.BUSINFLAG_RG) {
                        customBean.fund_busin_code = PubTRCompletedFragmentPresenter.BUSINESS_TYPE_APPLY_CODE_RG_XWQR
                        customBean.fund_busin_code_text = "认购"
                    } else {
                        customBean.fund_busin_code_text = "--"
                    }
                    customBean.capital_mode = mPresenter?.getSelectCard()?.capitalmode ?:""
                    customBean.bank_name = mPresenter?.getSelectCard()?.title?:""
                    val timeStr = DateUtils2.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                    customBean.order_datetime = timeStr
                    customBean.fund_name = mPresenter?.getFundInfo()?.fund_name ?:"--"
                    customBean.fund_code = mPresenter?.getFundInfo()?.fund_code ?:"--"
                    customBean.to_fund_name = ""
                    customBean.to_fund_code = ""
                    customBean.shares = ""
                    customBean.balance = mPresenter?.getAmount() ?:""
                    customBean.confirm_flag_text = "申请提交失败"
                    //处理错误消息
                    val step = PubTransactionDetailFailModel.StepCustomBean()
                    step.desc = errorMsg.msg
                    step.time = timeStr
                    step.status = "-1"
                    customBean.steps_bean = step
                    ActivityModel(this@FundBuyActivity).toPubTransactionDetailFailActivity(customBean)
                }
            }
        }

        // Other screens are refreshed only if they are open. The result page depends on the pay
        // type, and this screen closes either way.
        mRxManager?.on("fund_buy_succ") { data: String ->
            ActivityUtils.findActivity(PublicAssetsActivity::class.java)?.update()
            ActivityUtils.findActivity(PublicIncomeDetailActivity::class.java)?.update()
            ActivityUtils.findActivity(PublicDetailActivity::class.java)?.update()
            if (mPresenter!!.getPayTypeIsBankCard()) {
                ActivityModel(this@FundBuyActivity).toPubTransactionDetailSuccessActivity(data)
                finish()
            } else {
                ActivityModel(this@FundBuyActivity).toFundBuyRemittanceResultActivity(data)
                finish()
            }
        }

    }

    /**
     * Errors and messages go to different base handlers, each wrapped in an ErrorMsg.
     */
    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onResume() {
        // The first resume only clears the first flag, so the initial load is not repeated. A
        // later resume reloads only when needRefresh is set, and then clears it. A null presenter
        // counts as a first resume.
        if (mPresenter?.isFirst() ?: true) {
            mPresenter?.setFirst(false)
        } else {
            if (mPresenter!!.getNeedRefresh()) {
                doHttp()
                mPresenter!!.setNeedRefresh(false)
            }
        }
        super.onResume()
    }

    override fun showRiskNoMatchDialog(title: String, content: String) {
        // The dialog is shown at most once while the presenter's flag stays set. Cancelling closes
        // the screen, and continuing checks the mismatch box.
        if (mPresenter?.getHasShowRiskNoMatchDialog()!!) return
        DialogManager.getInstance().showConfirmDialog(this, title, content, true, false,
                object : CommonDialog.OnClickListener {
                    override fun onCancel() {
                        finish()
                    }

                    override fun onSure() {
                        agreeRiskNoMatch()
                    }
                }, "继续购买", "取消交易"
        )
        mPresenter?.setHasShowRiskNoMatchDialog(true)
    }

    override fun agreeRiskNoMatch() {
        // The mismatch box is checked and recorded, and the button state is re-evaluated. This is
        // the same effect as tapping ivRiskNoMatchAgreements while it is unchecked.
        ivRiskNoMatchAgreements.isSelected = true
        mPresenter?.setHasSelectedRiskNoMatchAgreementsTip(true)
        mPresenter?.CheckConditions()
    }
}
