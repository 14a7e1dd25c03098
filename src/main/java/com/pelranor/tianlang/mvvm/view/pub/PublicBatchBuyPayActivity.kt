/*
 * Drives the confirm-payment screen for buying several funds at once. It reads the fund list from
 * the intent, has the presenter load bank cards and notices in one request, and writes the chosen
 * card, its limit and the notice lists into presenter fields that the presenter and the risk
 * dialog read later. Card choice, amount typing, suggested-amount taps and the agreement tick each
 * go to the presenter, which answers through onCanBuy and onAgreements to set the confirm and tick
 * states. On confirm, one amount is copied onto every fund and the list goes with the selected
 * card to the next screen.
 */
package com.pelranor.tianlang.mvvm.view.pub

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelranor.commonlibrary.commonwidget.flowlayout.FlowLayout
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagAdapter
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagFlowLayout
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.pub.PublicBatchBuyPayContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyPayModel
import com.pelranor.tianlang.mvvm.presenter.pub.PublicBatchBuyPayPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.utils.AmountInputFilter
import com.pelranor.tianlang.utils.GlideImageLoader
import com.pelranor.tianlang.utils.ViewUtils
import com.dalvalio.ui.extension.normal
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import kotlinx.android.synthetic.main.activity_public_batch_buy_pay.*
import java.util.ArrayList

/**
 * 批量购买-确认支付
 */
class PublicBatchBuyPayActivity : TLBaseActivity2<PublicBatchBuyPayPresenter, PublicBatchBuyPayModel>(), PublicBatchBuyPayContract.View {
    override fun getContentRes(): Int = R.layout.activity_public_batch_buy_pay


    /**
     * Asks for bank cards and notices together, keyed by the presenter's fund codes; the combined
     * result comes back in returnBankCardListAndNoticeForZip.
     */
    override fun doHttp() {
        mPresenter?.apply {
            requestBankCardListAndNoticeForZip(mPresenter!!.fundCodes, true)
        }
    }

    override fun initDatas() {
        // Falls back to an empty list when the intent carries no "fund_list" extra, so the confirm
        // handler can iterate listFund without a null check.
        mPresenter?.listFund = intent?.getParcelableArrayListExtra("fund_list") ?: arrayListOf()
    }

    override fun initPresenter() {
        // Hands this view and the model to the presenter so its later callbacks reach the methods
        // below.
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        fetchTlTitle?.text = "批量购买"
        initTVs()
        initEt()

        // Builds the suggested-amount tags from whatever recAmount the presenter holds when the
        // views are set up.
        updateUIFundFee()

        mPresenter?.initRiskTipDialog()
    }

    /***************普通方法************/
    private fun initTVs() {
        // The confirm button starts unselected; after this only onCanBuy changes its selected
        // state.
        tvConfirm.isSelected = false

        // Builds the agreement sentence with three blue clickable links. All three open the same
        // combined dialog, reading the titles and lists that updateUiNotice stored on the
        // presenter at the moment of the click, not at build time.
        val spanUtils: SpanUtils = SpanUtils.with(tvAgreements)
        spanUtils
            .append("本人已仔细阅读")
            .append("相关基金产品概要")
            .setForegroundColor(resources.getColor(R.color.tl_color_blue), false) {
                mPresenter?.showRiskSpecialAndProductInfoDialog(mPresenter!!.riskTitle, mPresenter!!.feeTitle, mPresenter!!.specialRiskList, mPresenter!!.productInfoList)
            }
            .append("，")
            .append("《风险提示函》")
            .setForegroundColor(resources.getColor(R.color.tl_color_blue), false) {
                mPresenter?.showRiskSpecialAndProductInfoDialog(mPresenter!!.riskTitle, mPresenter!!.feeTitle, mPresenter!!.specialRiskList, mPresenter!!.productInfoList)
            }
            .append("与")
            .append("《客户维护费揭示》")
            .setForegroundColor(resources.getColor(R.color.tl_color_blue), false) {
                mPresenter?.showRiskSpecialAndProductInfoDialog(mPresenter!!.riskTitle, mPresenter!!.feeTitle, mPresenter!!.specialRiskList, mPresenter!!.productInfoList)
            }
            .append("，确认所选基金产品符合本人投资目标，知晓基金投资有可能导致本金亏损的风险。").create()
    }

    private fun updateUIFundFee() {
        updateUiRecAmount(mPresenter!!.recAmount)
    }

    private fun initEt() {
        // The amount field typed here is the amount for each single fund, not the batch total.
        etAmount.filters = arrayOf(AmountInputFilter())
        ViewUtils.setEditTextHint(etAmount, "请输入单支基金计划购买金额", DensityUtils.dp2px(15f), false, 0)
    }

    /*********UI变化方法*******/
    private fun updateUiRecAmount(recAmount: List<String>) {
        val inflater = LayoutInflater.from(mContext)
        flowLayout.setOnClickListener {}
        // Each suggested amount becomes one tag. Tapping it writes the normalized value into
        // etAmount, which fires textWatcher and so reaches onAmountChanged like typed input.
        flowLayout.adapter = object : TagAdapter<String>(recAmount) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                val tv = inflater.inflate(R.layout.item_rec_amount, flowLayout, false) as TextView
                tv.text = t
                return tv
            }
        }
        flowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                etAmount.setText(recAmount[position].normal())
                return false
            }
        })
    }

    /**
     * Turns the notice response into what the risk dialog shows. A missing risk or fee notice is
     * replaced by one with an empty first field and a default title. Each special-risk deal and
     * each fund notice becomes a RiskTipBeanCustom with "--" for a missing name or code and "" for
     * a missing link. Null or empty inputs leave the matching list empty. All four results
     * overwrite the presenter's fields.
     */
    private fun updateUiNotice(fundNotice: MutableList<PublicBatchBuyPayModel.FundNotice>?, riskDealSpecial: MutableList<PublicBatchBuyPayModel.FundNoticeSpecial>?, riskNotice: PublicBatchBuyPayModel.RiskNotice?, feeNotice: PublicBatchBuyPayModel.FeeNotice?) {
        //赋值
        var validFeeNotice = feeNotice


        var validRiskNotice = riskNotice
        if (validRiskNotice == null) {
            validRiskNotice = PublicBatchBuyPayModel.RiskNotice("", "《风险提示函》")
        }

        if (validFeeNotice == null) {
            validFeeNotice = PublicBatchBuyPayModel.FeeNotice("", "《客户维护费揭示》")
        }

        val vailddRiskResultList = ArrayList<PublicBatchBuyPayModel.RiskTipBeanCustom>()
        val vailddRiskResultList2 = ArrayList<PublicBatchBuyPayModel.RiskTipBeanCustom>()

        riskDealSpecial?.apply {
            if (isNotEmpty()) {
                riskDealSpecial.forEach {
                    vailddRiskResultList.add(PublicBatchBuyPayModel.RiskTipBeanCustom().apply {
                        name = it.fund_name ?: "--"
                        code = it.fund_code ?: "--"
                        url = it.deal_link ?: ""
                    })
                }
            }
        }

        fundNotice?.apply {
            if (isNotEmpty()) {
                fundNotice.forEach {
                    vailddRiskResultList2.add(PublicBatchBuyPayModel.RiskTipBeanCustom().apply {
                        name = it.fund_name ?: "--"
                        code = it.fund_code ?: "--"
                        url = it.notice ?: ""
                    })
                }
            }
        }


        // These four fields are the only source for the dialog opened from the agreement links and
        // the tick box.
        mPresenter?.riskTitle = validRiskNotice
        mPresenter?.feeTitle = validFeeNotice
        mPresenter?.specialRiskList = vailddRiskResultList
        mPresenter?.productInfoList = vailddRiskResultList2
    }

    /**
     * Shows the card's logo, title and limit text, then sets the presenter's upper amount bound
     * from it.
     */
    private fun updateUIBankCard(bank: FundBuyModel.Bank) {
        GlideImageLoader.loadUrl(mContext, ivBankIcon, bank.logo_url)
        tvBankName.text = bank.title ?: "--"
        tvBankLimit.text = bank.b_limit ?: "--"

        // A null or empty single_limit gives a default of 10,000,000; otherwise the text is
        // parsed, so "50000" gives 50000.0.
        if (bank.single_limit.isNullOrEmpty()) {
            //默认一千万单笔限额
            mPresenter?.apply {
                amountMax = 10000000.0
            }
        } else {
            mPresenter?.apply {
                amountMax = bank.single_limit!!.toDouble()
            }
        }
        // Clears the amount so a value entered under the previous card's limit is not kept.
        // Clearing also fires textWatcher with "", and the recheck then runs against the new
        // bound.
        etAmount.setText("")
        mPresenter?.CheckConditions()
    }

    /*********点击事件*********/
    private val onClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.ivAgreements -> {
                    if (ivAgreements.isSelected) {
                        ivAgreements.isSelected = !ivAgreements.isSelected
                        mPresenter?.setHasSelectedAgreementsTip(ivAgreements.isSelected)
                        mPresenter?.CheckConditions()
                    } else {
                        mPresenter?.showRiskSpecialAndProductInfoDialog(mPresenter!!.riskTitle, mPresenter!!.feeTitle, mPresenter!!.specialRiskList, mPresenter!!.productInfoList)
                    }
                }
            }
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Every edit sends the whole current text to the presenter, including the empty text
        // produced when a new card clears the field.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mPresenter?.onAmountChanged(s.toString())
        }

    }

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.ivService -> {
                    AlertModel().showCleverCallDialog(this@PublicBatchBuyPayActivity)
                }
                R.id.rlChoosePaymentCard -> {
                    //打开可用银行卡列表界面
                    ActivityModel(this@PublicBatchBuyPayActivity).toChoosePaymentCardActivity(mPresenter?.listFund?.firstOrNull()?.code ?: "", true, mPresenter?.bankList as ArrayList<FundBuyModel.Bank>?)
                }
                R.id.tvConfirm -> {
                    // Runs the presenter's checks with user-facing tips; the button's selected
                    // state alone does not gate this path.
                    if (mPresenter!!.CheckConditionsWithTip()) {
                        val listFund = mPresenter!!.listFund
                        // Every fund receives the same amount and the card's limit. For example,
                        // an entered amount of 1000 gives each fund amountDouble 1000.0 and
                        // amountMaxDouble taken from amountMax.
                        listFund.forEach {
                            it.amountDouble = mPresenter!!.amount.toDouble()
                            it.amount = mPresenter!!.amount.normal()
                            it.amountMaxDouble = mPresenter!!.amountMax!!
                        }

                        ActivityModel(this@PublicBatchBuyPayActivity).toPublicBatchBuyListChangeAmountActivity(mPresenter!!.selectCard, mPresenter!!.listFund)
                    }
                }
                R.id.tvPaymentLimitDetail -> {
                    ActivityModel(this@PublicBatchBuyPayActivity).toBankPaymentLimitActivity()
                }
            }
        }
    }

    override fun setListener() {
        ivService.setOnClickListener(onDxClickListener)
        tvPaymentLimitDetail.setOnClickListener(onDxClickListener)
        rlChoosePaymentCard.setOnClickListener(onDxClickListener)
        tvConfirm.setOnClickListener(onDxClickListener)

        ivAgreements.setOnClickListener(onClickListener)
        //EditText
        etAmount.addTextChangedListener(textWatcher)
        // The card picker's result arrives on this event with the full list. It replaces bankList,
        // and every card flagged selected is applied in order, so if several are flagged the last
        // one ends up as selectCard and on screen.
        mRxManager?.on("choose_payment_card_buy_batch") { list: MutableList<FundBuyModel.Bank>? ->
            mPresenter?.apply {
                bankList = list
            }

            if (!list.isNullOrEmpty()) {
                list.forEach {
                    if (it.isSelected) {
                        mPresenter?.apply {
                            selectCard = it
                        }

                        // Sets the flag on the stored card so that, when the list is passed back
                        // to the picker, it marks the current choice.
                        mPresenter?.selectCard?.isSelected = true

                        updateUIBankCard(it)
                    }
                }
            }
        }
    }

    override fun returnBatchNotice(batchRiskNoticeReturn: PublicBatchBuyPayModel.BatchRiskNoticeReturn) {
    }

    /**
     * 批量购买-获取银行卡列表
     * @param batchBankCardListReturn BatchBankCardListReturn
     */
    override fun returnBatchBankCardList(batchBankCardListReturn: PublicBatchBuyPayModel.BatchBankCardListReturn) {
        // Rebuilds the usable card list from the server entries. The account is t_acco, with
        // ",subcapitalmode" appended when both are non-empty, so "123" and "A" give "123,A". Only
        // entries with state "0" are kept, and the first kept card is auto-selected. A null or
        // empty response leaves bankList untouched. A response with no state "0" entry sets
        // bankList empty and leaves the current card on screen.
        batchBankCardListReturn.apply {
            data?.apply {
                if (isNotEmpty()) {
                    val list = ArrayList<FundBuyModel.Bank>()

                    forEach {
                        var acco = it.t_acco

                        if (!it.t_acco.isNullOrEmpty()) {
                            if (!it.subcapitalmode.isNullOrEmpty()) {
                                acco += ("," + it.subcapitalmode)
                            }
                        }


                        val bank = FundBuyModel.Bank(
                            it.b_limit,
                            "",
                            "",
                            it.capicalmode,
                            "",
                            it.serial,
                            it.state,
                            null,
                            it.logo_url,
                            it.bank_name,
                            acco,
                            it.single_limit,
                            "",
                            it.day_limit,
                            it.month_limit,
                            false
                        )

                        if (it.state == "0") {
                            list.add(bank)
                        }
                    }

                    mPresenter?.bankList = list


                    val selectd = list.firstOrNull()

                    if (selectd != null) {
                        //保存
                        mPresenter?.apply {
                            selectCard = selectd
                        }
                        mPresenter?.selectCard?.apply {
                            isSelected = true
                        }

                        updateUIBankCard(selectd)
                    }
                }
            }
        }
    }

    /**
     * 批量购买-获取银行卡列表
     * @param bankCardListAndRiskNoticeForZip BankCardListAndRiskNoticeForZip
     */
    override fun returnBankCardListAndNoticeForZip(bankCardListAndRiskNoticeForZip: PublicBatchBuyPayModel.BankCardListAndRiskNoticeForZip) {
        // Handles the zipped response: the card half follows the same rules as
        // returnBatchBankCardList, then the notice half is applied.
        bankCardListAndRiskNoticeForZip.apply {
            batchBankCardListReturn.apply {
                data?.apply {
                    if (isNotEmpty()) {
                        val list = ArrayList<FundBuyModel.Bank>()

                        forEach {
                            var acco = it.t_acco

                            if (!it.t_acco.isNullOrEmpty()) {
                                if (!it.subcapitalmode.isNullOrEmpty()) {
                                    acco += ("," + it.subcapitalmode)
                                }
                            }


                            val bank = FundBuyModel.Bank(
                                it.b_limit,
                                "",
                                "",
                                it.capicalmode,
                                "",
                                it.serial,
                                it.state,
                                null,
                                it.logo_url,
                                it.bank_name,
                                acco,
                                it.single_limit,
                                "",
                                it.day_limit,
                                it.month_limit,
                                false
                            )

                            if (it.state == "0") {
                                list.add(bank)
                            }
                        }

                        mPresenter?.bankList = list


                        // The first usable card becomes the default selection, which also sets
                        // amountMax and triggers a condition recheck through updateUIBankCard.
                        val selectd = list.firstOrNull()

                        if (selectd != null) {
                            //保存
                            mPresenter?.apply {
                                selectCard = selectd
                            }
                            mPresenter?.selectCard?.apply {
                                isSelected = true
                            }

                            updateUIBankCard(selectd)
                        }
                    }
                }
            }

            // Notices are applied only when data is non-null; otherwise the presenter keeps its
            // earlier notice fields, which may still be unset.
            batchRiskNoticeReturn.apply {
                data?.apply {

                    updateUiNotice(fund_notice, risk_deal_special, risk_notice, fee_notice)

                }
            }
        }
    }

    /**
     * 能不能购买占位回调
     * @param canBuy Boolean
     */
    override fun onCanBuy(canBuy: Boolean) {
        // Only changes how the confirm button looks; the click handler still validates through
        // CheckConditionsWithTip.
        tvConfirm.isSelected = canBuy
    }

    override fun onMsg(msg: String, msgCode: String) {
        // Wraps the presenter's message and code so the base screen's shared handler can show it.
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onErr(msg: String, msgCode: String) {
        // Same wrapping, routed to the base screen's error handler.
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    /**
     * Keeps the tick box, the presenter's agreement flag and the confirm state in step; this is
     * the only path that can tick the box.
     */
    override fun onAgreements(isAgreement: Boolean) {
        ivAgreements.isSelected = isAgreement
        mPresenter?.setHasSelectedAgreementsTip(isAgreement)
        mPresenter?.CheckConditions()
    }

    override fun onRightSum(meetMin: Boolean, meetMax: Boolean){}
}
