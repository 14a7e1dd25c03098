/*
 * Shows the detail screen for one fund trade order: an order id from the intent goes to the
 * presenter, doHttp asks for the detail, and the presenter hands the result back through
 * returnPubTradeDetail. That callback fills five areas in turn: header, progress steps, apply
 * rows, confirm rows and the bottom buttons. The presenter's fields (business code, status, fund
 * code, trade account, capital mode, cancel and deduction flags) are the shared state;
 * updateBaseInfo writes them and the later steps and click handlers read them. Cancelling opens a
 * confirm dialog, then the password screen with a tagged bean, and the result comes back through
 * the RxManager events subscribed in setListener.
 */
package com.pelranor.tianlang.mvvm.view.pub.detail

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.pub.detail.PubTransactionDetailSuccessContract
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRProcessFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_DT
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_FHFS
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_RG_XWQR
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_SG
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_SH
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_ZH
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_ZH_IN
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_ZH_OUT
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_CONFIRM_CODE_TG_ZH_IN
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_CONFIRM_CODE_TG_ZH_OUT
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import com.pelranor.tianlang.mvvm.model.pub.detail.PubTransactionDetailSuccessModel
import com.pelranor.tianlang.mvvm.model.pub.detail.PubTransactionDetailSuccessModel.PubApplyInfoCustomBean
import com.pelranor.tianlang.mvvm.model.pub.detail.PubTransactionDetailSuccessModel.PubConfirmInfoCustomBean
import com.pelranor.tianlang.mvvm.model.pub.detail.PubTransactionDetailSuccessModel.PubTradeDetailBean
import com.pelranor.tianlang.mvvm.presenter.pub.detail.PubTransactionDetailSuccessPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.views.PubTransactionDetailsProcessView
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.normal
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import kotlinx.android.synthetic.main.activity_pub_transaction_detail_success.*

/**
 * 功能描述:交易详情
 */
class PubTransactionDetailSuccessActivity : TLBaseActivity2<PubTransactionDetailSuccessPresenter, PubTransactionDetailSuccessModel>(), PubTransactionDetailSuccessContract.View {
    override fun getContentRes(): Int {
        return R.layout.activity_pub_transaction_detail_success
    }

    // One click listener serves the three clickable views. The two RxManager subscriptions deliver
    // the result of a cancel started from doCancel.
    override fun setListener() {
        ivService.setOnClickListener(onDxClickListener)
        tvCancel.setOnClickListener(onDxClickListener)
        tvReBuy.setOnClickListener(onDxClickListener)
        // Only events whose tag equals GM_CANCEL_TAG_PUB_DETAIL are handled here. That is the tag
        // doCancel puts on its bean, so cancel results carrying any other tag are ignored.
        mRxManager?.on("gm_trade_cancel_succ") { custom: PubTRProcessFragmentModel.GmCancelBeanForPostSuccessCustom ->
            if (custom.tag == PubTRProcessFragmentModel.GM_CANCEL_TAG_PUB_DETAIL) {
                // A success dialog with the single button "确认". Its listener is
                // PubTransactionDetailSuccessActivitySetListenerClosure1x1, built with this
                // activity.
                DialogManager.getInstance().showDialog(this@PubTransactionDetailSuccessActivity, "温馨提示", "撤销成功", false, false, PubTransactionDetailSuccessActivitySetListenerClosure1x1(this@PubTransactionDetailSuccessActivity), "确认")
            }
        }
        mRxManager?.on("gm_trade_cancel_error") { custom: PubTRProcessFragmentModel.GmCancelBeanForPostFailCustom ->
            if (custom.tag == PubTRProcessFragmentModel.GM_CANCEL_TAG_PUB_DETAIL) {
                // A failed cancel with the matching tag passes the carried errorMsg straight to
                // the common message handler.
                handleMsg(custom.errorMsg)
            }
        }
    }

    override fun initDatas() {
        // The order id is stored only if the presenter exists. An intent without an "orderId"
        // extra leaves an empty string, which doHttp then sends as the order id.
        mPresenter?.let {
            val orderId: String = intent?.getStringExtra("orderId") ?: ""
            it.orderId = orderId
        }
    }

    override fun initPresenter() {
        // Binds this view and the model to the presenter. The other callbacks reach the presenter
        // through mPresenter and get nothing from it when it is null.
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        fetchTlTitle?.text = "交易详情"
        // The presenter sets up both recycler views here. updateApplyInfo and updateConfirmInfo
        // later pass their rows to it through updateList and updateListConfirm.
        mPresenter?.initApplyInfoRv(rvApplyInfo)//交易信息
        mPresenter?.initConfirmInfoRv(rvConfirmInfo)//确认信息
    }

    override fun doHttp() {
        // Requests the detail for the orderId that initDatas stored. The result arrives in
        // returnPubTradeDetail.
        mPresenter?.requestPubTradeDetail(mPresenter!!.orderId, true)
    }

    override fun onMsg(msg: String, msgCode: String) {
        // Both callbacks wrap the text and code in CommonModel.ErrorMsg. onMsg goes to handleMsg
        // and onErr goes to handleErrorMsg.
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    // The order of these calls matters. updateBaseInfo stores fundBusinCode and statusCode on the
    // presenter, and updateConfirmInfo and updateButtonStatus branch on those fields. When data is
    // null, every step returns at once and the layout's initial state stays on screen.
    override fun returnPubTradeDetail(pubTradeDetailReturn: PubTransactionDetailSuccessModel.PubTradeDetailReturn) {
        val result = pubTradeDetailReturn.data
        updateBaseInfo(result)//基础信息
        updateProcessInfo(result)//交易进度
        updateApplyInfo(result)//交易信息
        updateConfirmInfo(result)//确认信息
        updateButtonStatus(result)//按钮状态
    }

    /**
     * 基础信息
     * */
    private fun updateBaseInfo(pubTradeDetailReturnData: PubTradeDetailBean?) {
        // Returns on null data before any presenter field is written, so the fields keep their
        // earlier values.
        pubTradeDetailReturnData ?: return
        // Null fields are stored as empty strings, so later comparisons against the business-type
        // constants just fail to match instead of meeting null.
        mPresenter?.fundBusinCode = pubTradeDetailReturnData.fund_busin_code ?: ""//交易类型
        mPresenter?.statusCode = pubTradeDetailReturnData.confirm_flag ?: ""//交易状态
        mPresenter?.fundCode = pubTradeDetailReturnData.fund_code ?: ""//基金代码
        mPresenter?.tradeAcco = pubTradeDetailReturnData.trade_acco ?: ""//交易账号
        mPresenter?.capitalMode = pubTradeDetailReturnData.capital_mode ?: ""//资金方式
        // Only the exact string "1" counts as true. Null, "0" or any other value makes canCancel
        // and deductionFailed false.
        mPresenter?.canCancel = pubTradeDetailReturnData.is_draw == "1"//能否撤销
        mPresenter?.deductionFailed = pubTradeDetailReturnData.deduct_status == "1"//是否划款失败
        // Picks the header icon from confirm_flag. Confirmed, real-time confirmed, cancelled and
        // XWQR all share the success image. A null or unknown flag falls to the grey outlined
        // circle.
        when (pubTradeDetailReturnData.confirm_flag) {
            PubTransactionDetailSuccessPresenter.GM_TRADE_STATUS_CODE_QRSB -> {
                //确认失败
                ivType.setBackgroundResource(R.mipmap.img_pub_transaction_fail)
            }

            PubTransactionDetailSuccessPresenter.GM_TRADE_STATUS_CODE_QRCG -> {
                //确认成功
                ivType.setBackgroundResource(R.mipmap.img_pub_transaction_success)
            }

            PubTransactionDetailSuccessPresenter.GM_TRADE_STATUS_CODE_BFQR -> {
                //部分确认
                ivType.setBackgroundResource(R.mipmap.img_pub_transaction_part_suc)
            }

            PubTransactionDetailSuccessPresenter.GM_TRADE_STATUS_CODE_SSQRCG -> {
                //实时确认成功
                ivType.setBackgroundResource(R.mipmap.img_pub_transaction_success)
            }

            PubTransactionDetailSuccessPresenter.GM_TRADE_STATUS_CODE_YCXJY -> {
                //已撤销(交易)
                ivType.setBackgroundResource(R.mipmap.img_pub_transaction_success)
            }

            PubTransactionDetailSuccessPresenter.GM_TRADE_STATUS_CODE_XWQR -> {
                ivType.setBackgroundResource(R.mipmap.img_pub_transaction_success)
            }

            PubTransactionDetailSuccessPresenter.GM_TRADE_STATUS_CODE_DCL -> {
                //待处理
                ivType.setBackgroundResource(R.mipmap.img_pub_transaction_process)
            }

            else -> {
                //其他情况展示空心圆
                ivType.setBackgroundResource(R.drawable.shape_circle_grey_99_stroke_1dp)
            }
        }
        // The status text comes from the server as is; only null becomes "--".
        tvTypeContent.text = pubTradeDetailReturnData.confirm_flag_text ?: "--"
        // the two labels share one drawable: each gets its own before its stroke is set
        tvType.background.mutate()
        tvType2.background.mutate()
        // The business code picks the amount/fund layout helper and the label colours. Only the
        // transfer and conversion codes (both TG_ZH codes, ZH_OUT, ZH_IN, ZH) go through
        // baseInfoZh and style the second label tvType2. The other branches leave tvType2's colour
        // and stroke as they were.
        when (pubTradeDetailReturnData.fund_busin_code) {
            // Fixed investment shows a money amount (元) through baseInfoNormalYuan, with a blue
            // label and outline.
            BUSINESS_TYPE_APPLY_CODE_DT -> {
                //定投
                baseInfoNormalYuan(pubTradeDetailReturnData)
                tvType.setTextColor(resources.getColor(R.color.tl_color_blue))
                (tvType.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#4C7EE9"))
            }

            BUSINESS_TYPE_CONFIRM_CODE_TG_ZH_OUT -> {
                //转出
                baseInfoZh(pubTradeDetailReturnData)
                tvType.setTextColor(resources.getColor(R.color.tl_color_blue))
                (tvType.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#4C7EE9"))
                tvType2.setTextColor(resources.getColor(R.color.text_color_orange_ffab3e))
                (tvType2.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#FFAB3E"))
            }

            BUSINESS_TYPE_CONFIRM_CODE_TG_ZH_IN -> {
                //转入
                baseInfoZh(pubTradeDetailReturnData)
                tvType.setTextColor(resources.getColor(R.color.tl_color_blue))
                (tvType.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#4C7EE9"))
                tvType2.setTextColor(resources.getColor(R.color.text_color_orange_ffab3e))
                (tvType2.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#FFAB3E"))
            }

            // A dividend-method change shows no amount. baseInfoDividend switches to the old/new
            // method row and a red label.
            BUSINESS_TYPE_APPLY_CODE_FHFS -> {
                //分红方式
                baseInfoDividend(pubTradeDetailReturnData)
                tvType.setTextColor(resources.getColor(R.color.tl_color_red))
                (tvType.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#B31E23"))
            }

            BUSINESS_TYPE_APPLY_CODE_ZH_OUT -> {
                //转出
                baseInfoZh(pubTradeDetailReturnData)
                tvType.setTextColor(resources.getColor(R.color.tl_color_blue))
                (tvType.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#4C7EE9"))
                tvType2.setTextColor(resources.getColor(R.color.text_color_orange_ffab3e))
                (tvType2.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#FFAB3E"))
            }

            BUSINESS_TYPE_APPLY_CODE_ZH_IN -> {
                //转入
                baseInfoZh(pubTradeDetailReturnData)
                tvType.setTextColor(resources.getColor(R.color.tl_color_blue))
                (tvType.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#4C7EE9"))
                tvType2.setTextColor(resources.getColor(R.color.text_color_orange_ffab3e))
                (tvType2.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#FFAB3E"))
            }

            // Redemption shows a share count (份) with a grey label. The final else reuses this
            // same helper and style for any unlisted code, including null.
            BUSINESS_TYPE_APPLY_CODE_SH -> {
                //赎回
                baseInfoNormalFen(pubTradeDetailReturnData)
                tvType.setTextColor(resources.getColor(R.color.text_color_99))
                (tvType.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#999999"))
            }

            // Subscription and the RG_XWQR code show a money amount with orange labels.
            BUSINESS_TYPE_APPLY_CODE_SG -> {
                //申购
                baseInfoNormalYuan(pubTradeDetailReturnData)
                tvType.setTextColor(resources.getColor(R.color.text_color_orange_ffab3e))
                (tvType.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#FFAB3E"))
            }

            BUSINESS_TYPE_APPLY_CODE_RG_XWQR -> {
                //认购
                baseInfoNormalYuan(pubTradeDetailReturnData)
                tvType.setTextColor(resources.getColor(R.color.text_color_orange_ffab3e))
                (tvType.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#FFAB3E"))
            }

            BUSINESS_TYPE_APPLY_CODE_ZH -> {
                //转换
                baseInfoZh(pubTradeDetailReturnData)
                tvType.setTextColor(resources.getColor(R.color.tl_color_blue))
                (tvType.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#4C7EE9"))
                tvType2.setTextColor(resources.getColor(R.color.text_color_orange_ffab3e))
                (tvType2.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#FFAB3E"))
            }

            else -> {
                //其他默认按照赎回的展示样式
                baseInfoNormalFen(pubTradeDetailReturnData)
                tvType.setTextColor(resources.getColor(R.color.text_color_99))
                (tvType.background as GradientDrawable).setStroke(DensityUtils.dp2px(1f), ColorUtils2.parseColor("#999999"))
            }
        }
    }

    /**
     * 正常分类型的基础信息赋值
     * */
    private fun baseInfoNormalFen(pubTradeDetailReturnDataData: PubTradeDetailBean) {
        // Shows a share count and hides the dividend row and the second fund row. The number is
        // set at 40dp and the " 份" unit at 15dp in one spanned text; a null shares value shows as
        // "--".
        tvAmountOrShare.visibility = View.VISIBLE
        llDividendChange.visibility = View.GONE
        SpanUtils.with(tvAmountOrShare)
            .append(pubTradeDetailReturnDataData.shares?.normal() ?: "--")
            .setFontSize(DensityUtils.dp2px(40f))
            .append(" 份")
            .setFontSize(DensityUtils.dp2px(15f))
            .create()
        llFundNameAndCode.visibility = View.VISIBLE
        llFundNameAndCode2.visibility = View.GONE
        // Builds "name (code)" with the name in dark text and the code in grey. Only the name has
        // a "--" fallback here; fund_code goes into the bracket as it is.
        SpanUtils.with(tvFundNameAndCode)
            .append(pubTradeDetailReturnDataData.fund_name ?: "--")
            .setForegroundColor(resources.getColor(R.color.text_color_33))
            .append(" (" + pubTradeDetailReturnDataData.fund_code + ")")
            .setForegroundColor(resources.getColor(R.color.text_color_99))
            .create()
        // Redemption gets the fixed label "赎回". Other codes reach this helper only through
        // updateBaseInfo's else branch and use the server's business-type text.
        if (mPresenter?.fundBusinCode == BUSINESS_TYPE_APPLY_CODE_SH) {
            tvType.text = "赎回"
        } else {
            tvType.text = pubTradeDetailReturnDataData.fund_busin_code_text ?: "--"
        }
    }

    /**
     * 正常类型的基础信息赋值
     * */
    private fun baseInfoNormalYuan(pubTradeDetailReturnDataData: PubTradeDetailBean) {
        tvAmountOrShare.visibility = View.VISIBLE
        llDividendChange.visibility = View.GONE
        // Same layout as baseInfoNormalFen, but it shows balance with the unit " 元" instead of
        // shares.
        SpanUtils.with(tvAmountOrShare)
            .append(pubTradeDetailReturnDataData.balance?.normal() ?: "--")
            .setFontSize(DensityUtils.dp2px(40f))
            .append(" 元")
            .setFontSize(DensityUtils.dp2px(15f))
            .create()
        llFundNameAndCode.visibility = View.VISIBLE
        llFundNameAndCode2.visibility = View.GONE
        SpanUtils.with(tvFundNameAndCode)
            .append(pubTradeDetailReturnDataData.fund_name ?: "--")
            .setForegroundColor(resources.getColor(R.color.text_color_33))
            .append(" (" + pubTradeDetailReturnDataData.fund_code + ")")
            .setForegroundColor(resources.getColor(R.color.text_color_99))
            .create()
        // This reads the presenter's fundBusinCode, not the bean, so updateBaseInfo must have
        // stored it first. DT, SG and RG_XWQR get fixed labels.
        if (mPresenter?.fundBusinCode == BUSINESS_TYPE_APPLY_CODE_DT) {
            tvType.text = "定投"
        } else if (mPresenter?.fundBusinCode == BUSINESS_TYPE_APPLY_CODE_SG) {
            tvType.text = "申购"
        } else if (mPresenter?.fundBusinCode == BUSINESS_TYPE_APPLY_CODE_RG_XWQR) {
            //认购
            tvType.text = "认购"
        } else {
            //其他情况使用返回的业务类型名称
            tvType.text = pubTradeDetailReturnDataData.fund_busin_code_text ?: "--"
        }
    }

    /**
     * 分红方式的基础信息赋值
     * */
    private fun baseInfoDividend(pubTradeDetailReturnDataData: PubTradeDetailBean) {
        // Hides the amount line and shows the old/new dividend-method row in its place.
        tvAmountOrShare.visibility = View.GONE
        llDividendChange.visibility = View.VISIBLE
        // The two texts swap by auto_buy. For example, "1" shows 红利再投资 as the old method and 现金分红
        // as the new one. Any other value, including null, shows "--" on both sides.
        if (pubTradeDetailReturnDataData.auto_buy == "0") {
            //auto_buy: 0-现金分红 1-红利再投
            tvDividendOld.text = "现金分红"
            tvDividendNew.text = "红利再投资"
        } else if (pubTradeDetailReturnDataData.auto_buy == "1") {
            tvDividendOld.text = "红利再投资"
            tvDividendNew.text = "现金分红"
        } else {
            tvDividendOld.text = "--"
            tvDividendNew.text = "--"
        }
        llFundNameAndCode.visibility = View.VISIBLE
        llFundNameAndCode2.visibility = View.GONE
        SpanUtils.with(tvFundNameAndCode)
            .append(pubTradeDetailReturnDataData.fund_name ?: "--")
            .setForegroundColor(resources.getColor(R.color.text_color_33))
            .append(" (" + pubTradeDetailReturnDataData.fund_code + ")")
            .setForegroundColor(resources.getColor(R.color.text_color_99))
            .create()
        // The label is always this fixed text; the server's business-type text is not used.
        tvType.text = "修改分红方式"
    }

    /**
     * 转入转出的基础信息赋值
     * */
    private fun baseInfoZh(pubTradeDetailReturnDataData: PubTradeDetailBean) {
        // Shows shares, then the out-fund on the first row and the in-fund (to_fund_name,
        // to_fund_code) on the second. The labels are always "转出" and "转入", whichever of the
        // transfer codes led here.
        tvAmountOrShare.visibility = View.VISIBLE
        llDividendChange.visibility = View.GONE
        SpanUtils.with(tvAmountOrShare)
            .append(pubTradeDetailReturnDataData.shares?.normal() ?: "--")
            .setFontSize(DensityUtils.dp2px(40f))
            .append(" 份")
            .setFontSize(DensityUtils.dp2px(15f))
            .create()
        llFundNameAndCode.visibility = View.VISIBLE
        llFundNameAndCode2.visibility = View.VISIBLE
        SpanUtils.with(tvFundNameAndCode)
            .append(pubTradeDetailReturnDataData.fund_name ?: "--")
            .setForegroundColor(resources.getColor(R.color.text_color_33))
            .append(" (" + pubTradeDetailReturnDataData.fund_code + ")")
            .setForegroundColor(resources.getColor(R.color.text_color_99))
            .create()
        SpanUtils.with(tvFundNameAndCode2)
            .append(pubTradeDetailReturnDataData.to_fund_name ?: "--")
            .setForegroundColor(resources.getColor(R.color.text_color_33))
            .append(" (" + pubTradeDetailReturnDataData.to_fund_code + ")")
            .setForegroundColor(resources.getColor(R.color.text_color_99))
            .create()
        tvType.text = "转出"
        tvType2.text = "转入"
        // The rows are filled before these checks. TextUtils.isEmpty counts null and "" as empty,
        // and a row is hidden only when both its name and its code are empty. For example, a null
        // to_fund_name with a non-empty to_fund_code keeps the second row visible.
        if (TextUtils.isEmpty(pubTradeDetailReturnDataData.to_fund_name) && TextUtils.isEmpty(pubTradeDetailReturnDataData.to_fund_code)) {
            llFundNameAndCode2.visibility = View.GONE
        }
        if (TextUtils.isEmpty(pubTradeDetailReturnDataData.fund_name) && TextUtils.isEmpty(pubTradeDetailReturnDataData.fund_code)) {
            llFundNameAndCode.visibility = View.GONE
        }
    }

    /**
     * 申请信息赋值
     * */
    private fun updateApplyInfo(pubTradeDetailReturnData: PubTradeDetailBean?) {
        // The apply section is shown only when data exists. It always has these four title/value
        // rows in this order, each null value shown as "--".
        pubTradeDetailReturnData ?: return
        llApplyInfo.visibility = View.VISIBLE
        val list = ArrayList<PubApplyInfoCustomBean>()
        val bean1 = PubApplyInfoCustomBean()
        bean1.title = "业务类型"
        bean1.value = pubTradeDetailReturnData.fund_busin_code_text ?: "--"
        list.add(bean1)

        val bean2 = PubApplyInfoCustomBean()
        bean2.title = "交易银行卡"
        bean2.value = pubTradeDetailReturnData.bank_name ?: "--"
        list.add(bean2)

        val bean3 = PubApplyInfoCustomBean()
        bean3.title = "提交时间"
        bean3.value = pubTradeDetailReturnData.order_datetime ?: "--"
        list.add(bean3)

        val bean4 = PubApplyInfoCustomBean()
        bean4.title = "申请编号"
        bean4.value = pubTradeDetailReturnData.allot_no ?: "--"
        list.add(bean4)

        // Passes the finished list to the presenter, which feeds the recycler bound in initViews.
        mPresenter?.updateList(list)
    }

    /**
     * 确认信息赋值
     * */
    private fun updateConfirmInfo(pubTradeDetailReturnData: PubTradeDetailBean?) {
        pubTradeDetailReturnData ?: return
        // With no confirm records, the method returns before llConfirmInfo is made visible, so the
        // section keeps its layout visibility and the presenter gets no list.
        if (pubTradeDetailReturnData.confirm_info == null || pubTradeDetailReturnData.confirm_info!!.isEmpty()) {
            return
        }
        llConfirmInfo.visibility = View.VISIBLE
        // One inner list per confirm record. Each record becomes its own group of title/value
        // rows.
        val list = ArrayList<ArrayList<PubConfirmInfoCustomBean>>()
        pubTradeDetailReturnData.confirm_info?.forEach {
            val subList = ArrayList<PubConfirmInfoCustomBean>()
            // A record with confirm_flag "0" gets five rows, including 失败原因 from fail_cause. Any
            // other flag, including null, takes the else branch.
            if (it.confirm_flag == "0") {
                val bean1 = PubConfirmInfoCustomBean()
                bean1.title = "具体操作"
                bean1.value = it.confirm_busin_code_text ?: "--"
                subList.add(bean1)

                val bean2 = PubConfirmInfoCustomBean()
                bean2.title = "确认状态"
                bean2.value = it.confirm_flag_text ?: "--"
                subList.add(bean2)

                val bean3 = PubConfirmInfoCustomBean()
                bean3.title = "失败原因"
                bean3.value = it.fail_cause ?: "--"
                subList.add(bean3)

                val bean4 = PubConfirmInfoCustomBean()
                bean4.title = "确认时间"
                bean4.value = it.confirm_date ?: "--"
                subList.add(bean4)

                val bean5 = PubConfirmInfoCustomBean()
                bean5.title = "确认编号"
                bean5.value = it.allot_no ?: "--"
                subList.add(bean5)

                list.add(subList)
            } else {
                val bean1 = PubConfirmInfoCustomBean()
                bean1.title = "具体操作"
                bean1.value = it.confirm_busin_code_text ?: "--"
                subList.add(bean1)

                val bean2 = PubConfirmInfoCustomBean()
                bean2.title = "确认状态"
                bean2.value = it.confirm_flag_text ?: "--"
                subList.add(bean2)

                // Compares against the presenter's fundBusinCode stored by updateBaseInfo, not the
                // record's own code. For a dividend-method change the nav, amount, share and fee
                // rows are left out. Such a record then has 4 rows instead of 8.
                if (BUSINESS_TYPE_APPLY_CODE_FHFS != mPresenter?.fundBusinCode) {
                    val bean3 = PubConfirmInfoCustomBean()
                    bean3.title = "确认净值"
                    // The net value is passed to formatToPoint with 4; the amount, share and fee
                    // values go through normal(). Each null shows "--".
                    bean3.value = it.confirm_nav?.formatToPoint(4) ?: "--"
                    subList.add(bean3)

                    val bean4 = PubConfirmInfoCustomBean()
                    bean4.title = "确认金额"
                    bean4.value = it.confirm_balance?.normal() ?: "--"
                    subList.add(bean4)

                    val bean5 = PubConfirmInfoCustomBean()
                    bean5.title = "确认份额"
                    bean5.value = it.confirm_shares?.normal() ?: "--"
                    subList.add(bean5)

                    val bean6 = PubConfirmInfoCustomBean()
                    bean6.title = "确认费用"
                    bean6.value = it.fare_sx?.normal() ?: "--"
                    subList.add(bean6)
                }

                val bean7 = PubConfirmInfoCustomBean()
                bean7.title = "确认时间"
                bean7.value = it.confirm_date ?: "--"
                subList.add(bean7)

                val bean8 = PubConfirmInfoCustomBean()
                bean8.title = "确认编号"
                bean8.value = it.allot_no ?: "--"
                subList.add(bean8)

                list.add(subList)
            }
        }
        // Each record gives exactly one group, in the order of confirm_info.
        mPresenter?.updateListConfirm(list)
    }

    /**
     * 交易进度赋值
     * */
    private fun updateProcessInfo(pubTradeDetailReturnData: PubTradeDetailBean?) {
        // The progress view is updated only when steps is non-empty. Otherwise it keeps whatever
        // it showed before.
        pubTradeDetailReturnData ?: return
        val steps = pubTradeDetailReturnData.steps
        if (steps == null || steps.isEmpty()) {
            return
        }
        val stepItems = ArrayList<PubTransactionDetailsProcessView.ProcessStepItem>()
        // Finds the last step whose status is "1" or "-1". For statuses ["1","-1","0"] that gives
        // 1. When none match, indexOfLast returns -1, which the loop below clamps to 0.
        val index = steps.indexOfLast {
            it.status == "1" || it.status == "-1"
        }//当前找到的最后一个正常状态或者异常状态的步骤
        // Every item gets the same index. The index counts positions in the full steps list,
        // including steps that are later dropped for having an empty desc.
        steps.forEach {
            val stepItem = PubTransactionDetailsProcessView.ProcessStepItem()
            stepItem.desc = it.desc ?: "--"//描述
            stepItem.time = it.time ?: ""//时间
            stepItem.index = if (index >= 0) index else 0//当前处于所有步骤中的第几步
            // Only status "-1" marks a step inactive; "0", "1", null and anything else stay
            // active.
            stepItem.isActive = it.status != "-1"
            // Steps with a null or empty desc are not added. Their "--" fallback never reaches the
            // view.
            if (!TextUtils.isEmpty(it.desc)) {
                stepItems.add(stepItem)
            }
        }
        ptdpv.setSteps(stepItems)
    }

    /**
     * 根据返回值改变按钮状态
     * */
    private fun updateButtonStatus(pubTradeDetailReturnData: PubTradeDetailBean?) {
        pubTradeDetailReturnData ?: return
        // Writes the same two fields that updateBaseInfo already set from the same bean.
        mPresenter?.canCancel = pubTradeDetailReturnData.is_draw == "1"//是否可撤销(0-否 1-是)
        mPresenter?.tradeAcco = pubTradeDetailReturnData.trade_acco ?: ""//交易账号
        //        申购、认购显示以下几种情况：
        //        -2-确认失败 且是划款失败的 (显示重新购买button)
        //        0-确认成功(显示再买一笔button)
        //        1-部分确认(显示再买一笔button)
        //        a-已撤销(交易)(显示再次购买button)
        if (mPresenter!!.fundBusinCode == BUSINESS_TYPE_APPLY_CODE_SG || mPresenter!!.fundBusinCode == BUSINESS_TYPE_APPLY_CODE_RG_XWQR) {
            when (mPresenter!!.statusCode) {
                PubTransactionDetailSuccessPresenter.GM_TRADE_STATUS_CODE_QRSB -> {
                    //确认失败
                    if (mPresenter!!.deductionFailed) {
                        flCancelOrReBuy.visibility = View.VISIBLE
                        tvReBuy.visibility = View.VISIBLE
                        tvReBuy.text = "重新购买"
                    }
                }

                PubTransactionDetailSuccessPresenter.GM_TRADE_STATUS_CODE_QRCG -> {
                    //确认成功
                    flCancelOrReBuy.visibility = View.VISIBLE
                    tvReBuy.visibility = View.VISIBLE
                    tvReBuy.text = "再买一笔"
                }

                PubTransactionDetailSuccessPresenter.GM_TRADE_STATUS_CODE_BFQR -> {
                    //部分确认
                    flCancelOrReBuy.visibility = View.VISIBLE
                    tvReBuy.visibility = View.VISIBLE
                    tvReBuy.text = "再买一笔"
                }

                PubTransactionDetailSuccessPresenter.GM_TRADE_STATUS_CODE_YCXJY -> {
                    //已撤销(交易)
                    flCancelOrReBuy.visibility = View.VISIBLE
                    tvReBuy.visibility = View.VISIBLE
                    tvReBuy.text = "再次购买"
                }

                else -> {
                    // For SG or RG_XWQR with any other status, including an empty one, the button
                    // area is hidden.
                    flCancelOrReBuy.visibility = View.GONE
                }
            }
        } else {
            flCancelOrReBuy.visibility = View.GONE
        }
        //能否撤销
        if (mPresenter?.canCancel == true) {
            flCancelOrReBuy.visibility = View.VISIBLE
            tvCancel.visibility = View.VISIBLE
            tvReBuy.visibility = View.GONE
        } else {
            tvCancel.visibility = View.GONE
        }
    }

    /**
     * 点击事件
     */
    private val onDxClickListener = object : OnDxClickListener {
        // Dispatches on view id. Clicks on any other view do nothing.
        override fun onDxClick(view: View) {
            when (view.id) {
                R.id.ivService -> {
                    AlertModel().showCleverCallDialog(this@PubTransactionDetailSuccessActivity)
                }

                R.id.tvCancel -> {
                    // All four values come from presenter fields filled by updateBaseInfo; the
                    // order id is passed on as the allot number.
                    doCancel(
                        mPresenter!!.fundBusinCode,
                        mPresenter!!.orderId,
                        mPresenter!!.tradeAcco,
                        mPresenter!!.capitalMode
                    )
                }

                R.id.tvReBuy -> {
                    // Opens the buy flow for the fund code stored from the detail response.
                    ActivityModel(this@PubTransactionDetailSuccessActivity)
                        .toBuyFund(mPresenter!!.fundCode)
                }

                else -> {}
            }
        }
    }

    /**
     * 撤销：按交易类型和资金方式拼装提示语，并弹出撤单确认框
     */
    fun doCancel(transactionTypeCode: String, allotNo: String, tAcco: String, capitalMode: String) {
        // Every listed business code except subscription and RG_XWQR, and any unlisted code, gets
        // the same short question. Those two get the longer notice about the T+2 refund to the
        // paying bank account.
        var tipForCancel = if (BUSINESS_TYPE_APPLY_CODE_DT == transactionTypeCode) {
            //定投
            "是否撤销本次交易？"
        } else if (BUSINESS_TYPE_CONFIRM_CODE_TG_ZH_OUT == transactionTypeCode) {
            //转出
            "是否撤销本次交易？"
        } else if (BUSINESS_TYPE_CONFIRM_CODE_TG_ZH_IN == transactionTypeCode) {
            //转入
            "是否撤销本次交易？"
        } else if (BUSINESS_TYPE_APPLY_CODE_FHFS == transactionTypeCode) {
            //分红方式
            "是否撤销本次交易？"
        } else if (BUSINESS_TYPE_APPLY_CODE_ZH_OUT == transactionTypeCode) {
            //转换转出
            "是否撤销本次交易？"
        } else if (BUSINESS_TYPE_APPLY_CODE_ZH_IN == transactionTypeCode) {
            //转换转入
            "是否撤销本次交易？"
        } else if (BUSINESS_TYPE_APPLY_CODE_SH == transactionTypeCode) {
            //赎回
            "是否撤销本次交易？"
        } else if (BUSINESS_TYPE_APPLY_CODE_SG == transactionTypeCode || BUSINESS_TYPE_APPLY_CODE_RG_XWQR == transactionTypeCode) {
            //申购/认购
            "如您撤销本次交易，交易款将于T+2日划往您支付时所使用的银行账户。\n\n是否撤销本次交易？"
        } else if (BUSINESS_TYPE_APPLY_CODE_ZH == transactionTypeCode) {
            //转换
            "是否撤销本次交易？"
        } else {
            //其他类型
            "是否撤销本次交易？"
        }
        // The remittance capital mode replaces any prompt chosen above. For example, a
        // subscription paid by remittance shows the manual-check message, not the T+2 notice.
        if (capitalMode == BankCardsModel.CAPITAL_MODE_HUIKUAN) {
            //汇款方式
            tipForCancel = "您该笔购买申请是通过汇款转账方式提交的，撤单后，我司工作人员将人工校验资金到账情况并进行相应处理。\n\n是否撤销本次交易？"
        }
        // The bean carries the allot number, trade account and the tag that setListener filters
        // on. That tag is how the later success or error event is recognised as coming from this
        // screen.
        val gmCancelBean = PubTRProcessFragmentModel.GmCancelBeanCustom()//撤销实体类
        gmCancelBean.allotNo = allotNo
        gmCancelBean.tAcco = tAcco
        gmCancelBean.tag = PubTRProcessFragmentModel.GM_CANCEL_TAG_PUB_DETAIL

        // A dialog with both cancel and OK buttons.
        DialogManager.getInstance().showDialog(this@PubTransactionDetailSuccessActivity,
            // activity
            "撤单确认",
            // title
            tipForCancel,
            // message
            true, // isShowCancel
            true, // isShowOk
            object : CommonDialog.OnClickListener {
                // On confirm, opens the common password screen with type "to_pwd_type_gm_cancel"
                // and the cancel bean. The cancel itself is not sent from this activity; its
                // outcome returns through the RxManager events.
                override fun onSure() {
                    ActivityModel(this@PubTransactionDetailSuccessActivity)
                        .toCommonPwdActivity("to_pwd_type_gm_cancel", gmCancelBean)
                }

                // Pressing "取消" closes the dialog with no further action.
                override fun onCancel() {}
            },
            // listener
            "确认",
            // okBtnName
            "取消"
            // cancelName
        )
    }


}
