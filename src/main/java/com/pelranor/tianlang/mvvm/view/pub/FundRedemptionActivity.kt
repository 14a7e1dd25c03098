package com.pelranor.tianlang.mvvm.view.pub

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.ActivityFinder
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.pub.FundRedemptionContract
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.CommonPwdModel
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.model.pub.FundRedemptionModel
import com.pelranor.tianlang.mvvm.model.pub.detail.PubTransactionDetailFailModel
import com.pelranor.tianlang.mvvm.presenter.pub.FundRedemptionPresenter
import com.pelranor.tianlang.mvvm.presenter.pub.detail.PubTransactionDetailSuccessPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicAssetsActivity
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicIncomeDetailActivity
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicSaleListActivity
import com.pelranor.tianlang.utils.AmountInputFilter
import com.pelranor.tianlang.utils.GlideImageLoader
import com.pelranor.tianlang.utils.ViewUtils
import com.dalvalio.ui.extension.normal
import com.realistj.allmodulebaselibrary.utils.DensityUtils

/**
 * 基金赎回
 */
class FundRedemptionActivity:TLBaseActivity2<FundRedemptionPresenter, FundRedemptionModel>(), FundRedemptionContract.View{
    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg,msgCode))
    }

    override fun onErr(msg: String, msgCode: String) {
      handleErrorMsg(CommonModel.ErrorMsg(msg,msgCode))
    }

    override fun getContentRes(): Int =R.layout.activity_fund_redemption

    override fun setListener() {
        findViewById<ImageView>(R.id.ivService).setOnClickListener(onDxClickListener)
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(onDxClickListener)
        findViewById<ImageView>(R.id.ivTip).setOnClickListener(onDxClickListener)
        findViewById<TextView>(R.id.tvRedemptionAll).setOnClickListener(onDxClickListener)
        findViewById<TextView>(R.id.tvHugeRedemption).setOnClickListener(onDxClickListener)
        findViewById<ImageView>(R.id.ivHugeRedemptionRight).setOnClickListener(onDxClickListener)
        findViewById<EditText>(R.id.etAmount).addTextChangedListener(textWatcher)
        mRxManager?.on("fund_redemption_error") { it: CommonModel.ErrorMsg ->
            //判断错误的type
            if (it.msgCode == "net_time_out" || it.msgCode == "net_error" || it.msgCode == "unknown_net"){
                //网络异常
                DialogManager.instance.showConfirmDialog(this,"提交超时","建议您查看近30分钟内提交的订单，以确认订单的提交状态，或稍后再试。", true,false,FundRedemptionActivitySetListenerClosure1x1(this),"查看订单","取消")
            }else if (it.msgCode == "110" || it.msgCode == "120" || it.msgCode == "expired"
                    || it.msgCode == "no_auth_card" || it.msgCode == "3001"
                    || it.msgCode == "open_lack_auth" //缺少授权信息
                    || it.msgCode == "open_lack_risk"//风险测评
                    || it.msgCode == "open_lack_bank" //缺少银行卡信息
                    || it.msgCode == "open_lack_crs" //CRS
                    || it.msgCode == "risks_need_new"
                    || it.msgCode == "7001"
                    || it.msgCode =="10000"
                    || it.msgCode == "10001"){
                handleMsg(it)
            }else{
                //展示错误界面
                var mPubTransactionDetailFailModel = PubTransactionDetailFailModel.PubTradeDetailCustomBean()
                mPubTransactionDetailFailModel.confirm_flag = PubTransactionDetailSuccessPresenter.GM_TRADE_STATUS_CODE_SQTJSB
                mPubTransactionDetailFailModel.fund_busin_code = PubTRCompletedFragmentPresenter.BUSINESS_TYPE_APPLY_CODE_SH
                mPubTransactionDetailFailModel.fund_busin_code_text = "赎回"
                mPubTransactionDetailFailModel.capital_mode = mPresenter?.bank?.capitalmode ?: ""
                mPubTransactionDetailFailModel.bank_name = mPresenter?.bank?.bank_name ?: ""
                val time = DateUtils2.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                mPubTransactionDetailFailModel.order_datetime = time
                mPubTransactionDetailFailModel.fund_name = mPresenter?.fundInfo?.fund_name ?: "--"
                mPubTransactionDetailFailModel.fund_code = mPresenter?.fundInfo?.fund_code ?: "--"
                mPubTransactionDetailFailModel.to_fund_name = "--"
                mPubTransactionDetailFailModel.to_fund_code = "--"
                mPubTransactionDetailFailModel.shares = mPresenter?.amount ?: ""
                mPubTransactionDetailFailModel.balance = ""
                mPubTransactionDetailFailModel.confirm_flag_text = "申请提交失败"
                //create step
                val step = PubTransactionDetailFailModel.StepCustomBean()
                step.desc = it.msg
                step.time = time
                step.status = "-1"
                mPubTransactionDetailFailModel.steps_bean = step
                ActivityModel(this).toPubTransactionDetailFailActivity(mPubTransactionDetailFailModel)
            }
        }
        mRxManager?.on("fund_redemption_succ") { _: Any? ->
            ActivityFinder.find(PublicSaleListActivity::class.java)?.update()
            ActivityFinder.find(PublicIncomeDetailActivity::class.java)?.update()
            ActivityFinder.find(PublicAssetsActivity::class.java)?.update()
            ActivityFinder.find(ConversionAndRedemptionActivity::class.java)?.update()
            ActivityModel(this).toPubTransactionDetailSuccessActivity(it)
            finish()
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mPresenter?.onAmountChanged(s.toString())
        }

    }

    private val onDxClickListener = object : OnDxClickListener{
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.ivHugeRedemptionRight
                ,R.id.tvHugeRedemption //巨额赎回模式
                ->{
                    mPresenter?.showSellFlagDialog()
                }
                R.id.ivService//服务
                ->{
                    AlertModel().showCleverCallDialog(this@FundRedemptionActivity)
                }
                R.id.ivTip//巨额赎回
                ->{
                    DialogManager.instance.showConfirmDialog(this@FundRedemptionActivity,"巨额赎回", "当某基金在单个开放日净赎回申请超过上一工作日基金总份额的一定比例时（通常为10%，具体以基金合同的约定为准），即认为该基金发生了巨额赎回。\n" +
                            "发生巨额赎回时，基金公司可以在接受赎回比例不低于基金总规模10%的情况下，对其余的赎回申请延期办理。基金投资者对于延期办理的赎回申请部分，可以【予以撤销】，也可选择【连续赎回】依次在下一个基金开放日继续进行赎回。",
                        false,true,FundRedemptionActivityOnDxClickListenerOnDxClickClosure1x1(),"我知道了"
                    )
                }
                R.id.tvConfirm//确定
                ->{
                    if (mPresenter!!.CheckConditionsWithTip()) {
                        val parcelable = CommonPwdModel.PublicFundRedemptionParcelable()
                        parcelable.fundCode = mPresenter?.fundCode ?: ""
                        parcelable.aSum = mPresenter?.amount!!.toDouble().toString()
                        parcelable.tAcco = mPresenter?.tAcco?:""
                        parcelable.sellFlag = mPresenter?.sellFlag?:""
                        ActivityModel(this@FundRedemptionActivity).toCommonPwdActivity("to_pwd_type_redemption",parcelable)
                    }
                }
                R.id.tvRedemptionAll//全部赎回
                ->{
                    findViewById<EditText>(R.id.etAmount).setText(mPresenter?.availableDueShare?.normal())
                }
            }
        }

    }


    override fun initDatas() {
        mPresenter?.fundCode = intent?.getStringExtra("f_code") ?: ""
        mPresenter?.tAcco = intent?.getStringExtra("t_acco") ?:""
        mPresenter?.fundType = intent?.getStringExtra("fundType") ?: "" //基金大类（货币型，其他类型）
    }

    override fun initPresenter() {
        mPresenter?.setVM(this,mModel)
    }

    override fun initViews() {
        fetchTlTitle?.text = "基金赎回"
        initUI()
        initEt()
        mPresenter?.initSellFlagDialog()
    }

    private fun initUI(){
        findViewById<TextView>(R.id.tvConfirm).isSelected = false
        if (mPresenter!!.fundType == "货币型") {
            SpanUtils.with(findViewById<TextView>(R.id.tvRedemptionFeeTip))
                .append("货币基金赎回手续费为0，详见")
                .append("交易规则").setClickSpan(resources.getColor(R.color.tl_color_blue),false){
                    ActivityModel(this@FundRedemptionActivity).toRuleBuy(mPresenter?.fundCode!!,"2")
                }
                .create()
        } else {
            SpanUtils.with(findViewById<TextView>(R.id.tvRedemptionFeeTip))
                .append("基金赎回将产生一定费用，若持有时长少于7天，基金公司将收取1.50%的赎回手续费，详见")
                .append("交易规则").setClickSpan(resources.getColor(R.color.tl_color_blue),false){
                    ActivityModel(this@FundRedemptionActivity).toRuleBuy(mPresenter?.fundCode!!,"2")
                }
                .create()
        }
    }


    private fun initEt(){
        findViewById<EditText>(R.id.etAmount).filters = arrayOf(AmountInputFilter())
    }

    override fun doHttp() {
        mPresenter?.requesFundRedemptionForZip(mPresenter?.fundCode!!,"",mPresenter?.tAcco!!,true)

    }

    override fun onRightSum(meetMin: Boolean, meetMax: Boolean) {
    }

    override fun returnRedeemDeclare(redeemDeclareBean: FundRedemptionModel.RedeemDeclareBean) {

    }

    /**
     * 返回赎回规则
     */
    override fun returnTradeRules(tradeRulesBean: FundBuyModel.TradeRulesBean) {

    }

    override fun returnFundRedemptionForZip(fundRedemptionBeanForZip: FundRedemptionModel.FundRedemptionBeanForZip) {
        val bankInfoBean = fundRedemptionBeanForZip.redeemDeclareBean.bankInfo
        mPresenter?.bank = bankInfoBean
        if (bankInfoBean != null) {
            findViewById<TextView>(R.id.tvBankName).text = bankInfoBean.bank_name ?: "--"
            GlideImageLoader.loadUrl(this,findViewById<ImageView>(R.id.ivBankIcon),bankInfoBean.logo_url)
        }
        val fundInfoBean = fundRedemptionBeanForZip.redeemDeclareBean.fundInfo
        mPresenter?.fundInfo = fundInfoBean
        if (fundInfoBean != null) {
            findViewById<TextView>(R.id.tvRedemptionName).text = fundInfoBean.fund_name ?: "--"
            findViewById<TextView>(R.id.tvRedemptionCode).text = fundInfoBean.fund_code ?: "--"
            mPresenter?.amountMin = fundInfoBean.s_redeem
            mPresenter?.amountMax = fundInfoBean.s_redeem_max
            ViewUtils.setHint(findViewById<EditText>(R.id.etAmount),"至少${mPresenter?.amountMin?.normal() ?: "--"}份或全部赎回",DensityUtils.dp2px(18f),false,0)
        }
        val assetsBean = fundRedemptionBeanForZip.redeemDeclareBean.assets
        if (assetsBean != null) {
            mPresenter?.availableDueShare = assetsBean.available_due_share
            findViewById<TextView>(R.id.tvRedemptionShares).text ="${assetsBean.available_due_share ?: "--"}份"
        }
        val red = fundRedemptionBeanForZip.tradeRulesBean.red
        //T-N日日期
        mPresenter?.redeemDate = red?.redeem?.desc ?: "--"
        mPresenter?.redeemDateBy = red?.redeem?.date ?: "--"
        mPresenter?.ensureDate = red?.ensure?.desc ?: "--"
        mPresenter?.accDate = red?.acc?.desc ?: "--"


        SpanUtils.with(findViewById<TextView>(R.id.tvArrivalTimeTip)).append("预计").append(mPresenter?.accDate!!)
            .setForegroundColor(resources.getColor(R.color.tl_color_red))
            .append("到账，具体以银行到账时间为准")
            .create()

        SpanUtils.with(findViewById(R.id.tvRedemptionTime))
            .append(mPresenter?.redeemDate!!).setForegroundColor(resources.getColor(R.color.tl_color_red))
            .append("提交申请，预计").append(mPresenter?.ensureDate!!)
            .setForegroundColor(resources.getColor(R.color.tl_color_red))
            .append("根据")
            .append(mPresenter?.redeemDateBy!!)
            .setForegroundColor(resources.getColor(R.color.tl_color_red))
            .append("的单位净值确认金额。")
            .create()
    }

    /**
     * 巨额赎回模式选择
     */
    override fun returnSellFlag(sellFlag: String) {
        findViewById<TextView>(R.id.tvHugeRedemption).text = sellFlag
    }
}
