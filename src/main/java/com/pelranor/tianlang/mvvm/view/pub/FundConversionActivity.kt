/*
 * Screen for converting held shares of one public fund into another fund. The source fund comes
 * from the intent, and the presenter stores it in its fields, which hold all of this screen's
 * shared state. The user picks a target fund on another screen, which sends it back through the
 * "investment_change_state" event, and the presenter then requests a declaration. That reply
 * (returnSwDeclare) fills the notices, agreement rows and convertible shares. Checkbox states and
 * typed amounts go to the presenter, which drives the confirm button through onCanConversion.
 * Confirm opens the password screen, and the outcome returns as the "fund_convert_succ" or
 * "fund_convert_error" event.
 */
package com.pelranor.tianlang.mvvm.view.pub

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.commonlibrary.utils.JsonUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.ActivityFinder
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.pub.FundConversionContract
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.CommonPwdModel.PublicFundConvertParcelable
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.model.pub.FundConversionModel
import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import com.pelranor.tianlang.mvvm.model.pub.detail.PubTransactionDetailFailModel.PubTradeDetailCustomBean
import com.pelranor.tianlang.mvvm.model.pub.detail.PubTransactionDetailFailModel.StepCustomBean
import com.pelranor.tianlang.mvvm.presenter.pub.FundConversionPresenter
import com.pelranor.tianlang.mvvm.presenter.pub.detail.PubTransactionDetailSuccessPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.mvvm.view.mine.pub.FundTransformListActivity
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicAssetsActivity
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicIncomeDetailActivity
import com.pelranor.tianlang.utils.AmountInputFilter
import com.pelranor.tianlang.utils.ViewUtils
import com.pelranor.tianlang.views.AutofitTextView
import com.dalvalio.ui.extension.normal
import com.realistj.allmodulebaselibrary.utils.DensityUtils

/**
 * description 基金转换
 */
class FundConversionActivity : TLBaseActivity2<FundConversionPresenter, FundConversionModel>(), FundConversionContract.View{
  override fun getContentRes(): Int = R.layout.activity_fund_conversion

  /**
   * Copies the source fund's intent extras onto the presenter. Missing strings become empty, and a
   * missing "isConvertDis" defaults to "1".
   */
  override fun initDatas() {
    with(mPresenter) {
      this?.fundCode = intent?.getStringExtra("f_code") ?: ""
      this?.fundName = intent?.getStringExtra("fund_name") ?: ""
      this?.tAcco = intent?.getStringExtra("t_acco") ?: ""
      this?.setConvertDis(intent?.getStringExtra("isConvertDis") ?: "1")
    }
  }

  override fun initPresenter() {
    this.mPresenter?.setVM(this, mModel)
  }

  override fun initViews() {
    fetchTlTitle?.text = "基金转换"
    // The confirm button starts unselected. Its selected state is the visual cue that
    // onCanConversion later switches.
    findViewById<TextView>(R.id.tvConfirm).isSelected = false
    val tvTransferOut = findViewById<AutofitTextView>(R.id.tvTransferOut)
    tvTransferOut.text = mPresenter?.fundName
    initEt()
    // Only the exact value "0" shows tvConvertDis. The default "1", or any other value, hides it.
    if (mPresenter!!.isConvertDis() == "0") {
      findViewById<TextView>(R.id.tvConvertDis).visibility = View.VISIBLE
    } else {
      findViewById<TextView>(R.id.tvConvertDis).visibility = View.GONE
    }
    mPresenter?.initRiskTipDialog()
  }

  override fun doHttp() {
  }

  override fun returnFundConvertibleShares(fundConvertibleSharesBean: FundConversionModel.FundConvertibleSharesBean) {
    // Writes the raw available_due_share to the presenter without the swMax cap that
    // updateUITradeDeclare applies, so whichever callback runs last decides the value "all" uses.
    val sharesText = fundConvertibleSharesBean.available_due_share?.let { it.normal() }
    findViewById<TextView>(R.id.tvConvertibleShares).text = sharesText + "份"
    mPresenter?.availableDueShare = fundConvertibleSharesBean.available_due_share
  }

  override fun returnSwDeclare(swDeclareBean: FundConversionModel.SwDeclareBean) {
    updateUITradeDeclare(swDeclareBean)
  }

  @SuppressLint("SetTextI18n")
  private fun updateUITradeDeclare(bean: FundConversionModel.SwDeclareBean) {
    //当前时段是否可转换 false:不可转换 true:可转换
    if(bean.cansub == false){
      if(bean.cansubPop is Map<*,*>){
        // Serialising the map back to JSON and parsing it into FundBuyModel.DealText turns the
        // loosely typed payload into typed fields. The same round trip is used for each map-valued
        // notice below.
        JsonUtils.fromJson(JsonUtils.toJson(bean.cansubPop), FundBuyModel.DealText::class.java).run {
          val descText = desc
          val colorText = color
          val paramTexts = params
          val buttonText = button
          mPresenter?.updateUIDealTextForBtn(descText, colorText, paramTexts, buttonText)
        }
      }
    }
    //底部公告
    bean.bottomText?.run {
      val descText = desc
      val colorText = color
      val paramTexts = params
      mPresenter?.updateUIDealText(findViewById(R.id.tvRiskTip),
        descText, colorText, paramTexts, false,
        findViewById(R.id.tvRiskTipOpen))
    }
    //高风险产品warn
    bean.highRiskText.apply {
      if (this is Boolean) {
        findViewById<RelativeLayout>(R.id.rlHightRiskAgreements).visibility = View.GONE
        mPresenter?.setHasSelectedHighRiskTip(true)
      } else if (this is Map<*,*>) {
        findViewById<RelativeLayout>(R.id.rlHightRiskAgreements).visibility = View.VISIBLE
        JsonUtils.fromJson(JsonUtils.toJson(this), FundBuyModel.DealText::class.java).run {
          val descText = desc
          val colorText = color
          val paramTexts = params
          val pack_upText = pack_up
          val titleText = title
          val titleColorText = title_color
          // Uses the server title and colour when they are non-empty, and otherwise falls back to
          // the built-in warning title and the red colour resource.
          findViewById<TextView>(R.id.tvHightRiskAgreementsTitle).text = if (!titleText.isNullOrEmpty()) {
            titleText
          } else {
            "高风险产品警示"
          }
          findViewById<TextView>(R.id.tvHightRiskAgreementsTitle).setTextColor(if (!titleColorText.isNullOrEmpty()) {
            Color.parseColor(titleColorText)
          } else {
            resources.getColor(R.color.tl_color_red)
          })
          mPresenter?.updateUIDealText(findViewById(R.id.tvHightRiskAgreements),
            descText, colorText, paramTexts, pack_upText,
            findViewById(R.id.tvHightRiskAgreementsOpen))
        }
      }
    }
    //购买产品与客户风险承受能力不匹配
    bean.ensureText.apply {
      if (this is Boolean) {
        findViewById<RelativeLayout>(R.id.rlRiskNoMatchAgreements).visibility = View.GONE
        mPresenter?.setHasSelectedRiskNoMatchAgreementsTip(true)
      } else if (this is Map<*,*>) {
        findViewById<RelativeLayout>(R.id.rlRiskNoMatchAgreements).visibility = View.VISIBLE
        JsonUtils.fromJson(JsonUtils.toJson(this), FundBuyModel.DealText::class.java).run {
          val descText = desc
          val colorText = color
          val paramTexts = params
          val pack_upText = pack_up
          mPresenter?.updateUIDealTextForRiskNoMatchAgreements(findViewById(R.id.tvRiskNoMatchAgreements),
            descText, colorText, paramTexts, pack_upText,
            findViewById(R.id.tvRiskNoMatchAgreementsOpen))
        }
      }
    }
    //交易协议
    bean.dealText.apply {
      if (this is Boolean) {
        findViewById<RelativeLayout>(R.id.rlAgreements).visibility = View.GONE
        mPresenter?.setHasSelectedAgreementsTip(true)
      } else if (this is Map<*,*>) {
        findViewById<RelativeLayout>(R.id.rlAgreements).visibility = View.VISIBLE
        JsonUtils.fromJson(JsonUtils.toJson(this), FundBuyModel.DealText::class.java).run {
          val descText = desc
          val colorText = color
          val paramTexts = params
          val pack_upText = pack_up
          // The agreement list is only refreshed when params is present. The deal text is still
          // rendered either way.
          paramTexts?.run {
            mPresenter?.updateAgreementsList(paramTexts)
          }
          mPresenter?.updateUIDealText(findViewById(R.id.tvAgreements),
            descText, colorText, paramTexts, pack_upText,
            findViewById(R.id.tvAgreementsOpen), false)
        }
      }
    }
    //可转份额
    bean.assets?.run {
      mPresenter?.capitalMode = this.capitalmode ?: ""
      mPresenter?.bankName = this.bank_name ?: ""
      val sharesText = this.available_due_share?.let { it.normal() }
      findViewById<TextView>(R.id.tvConvertibleShares).text = sharesText + "份"
      // The share amount used by "transfer all" is capped by the target fund's swMax, and a
      // missing value on either side counts as 0.0. For example, 5000 available with swMax 3000
      // gives 3000.
      mPresenter?.availableDueShare = Math.min(this.available_due_share ?: 0.0,mPresenter?.swMax ?: 0.0)
    }
    //基金信息，暂未使用
    bean.fundInfo?.run {
    }
  }

  /**
   * Ticks the risk-mismatch box, records the acceptance and asks the presenter to re-check whether
   * confirming is allowed.
   */
  override fun agreeRiskNoMatch() {
    findViewById<ImageView>(R.id.ivRiskNoMatchAgreements).isSelected = true
    mPresenter?.setHasSelectedRiskNoMatchAgreementsTip(true)
    mPresenter?.CheckConditions()
  }

  /**
   * Sets the agreement tick to the given state. This is how the agreement box becomes ticked,
   * since the click handler below only ever clears it.
   */
  override fun onAgreements(isAgreement: Boolean) {
    findViewById<ImageView>(R.id.ivAgreements).isSelected = isAgreement
    mPresenter?.setHasSelectedAgreementsTip(isAgreement)
    mPresenter?.CheckConditions()
  }

  override fun onCanConversion(canConvert: Boolean) {
    findViewById<TextView>(R.id.tvConfirm).isSelected = canConvert
  }

  override fun onErr(msg: String, msgCode: String) {
    handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
  }

  override fun onMsg(msg: String, msgCode: String) {
    handleMsg(CommonModel.ErrorMsg(msg, msgCode))
  }

  /**
   * Resets everything tied to the chosen target fund. initEt then disables the amount field again,
   * so the user must pick a target fund before typing.
   */
  override fun onSwDeclareFail() {
    findViewById<AutofitTextView>(R.id.tvTransferIn).text = "请选择"
    mPresenter?.fundCodeTo = ""
    mPresenter?.fundNameTo = ""
    mPresenter?.swMin = null
    mPresenter?.swMax = null
    mPresenter?.amountMin = null
    initEt()
  }

  override fun onRightSum(meetMin: Boolean, meetMax: Boolean) {
  }

  override fun setListener() {
    findViewById<ImageView>(R.id.ivService).setOnClickListener(onDxClickListener)
    findViewById<AutofitTextView>(R.id.tvTransferOut).setOnClickListener(onDxClickListener)
    findViewById<ImageView>(R.id.ivTransferOutRight).setOnClickListener(onDxClickListener)
    findViewById<AutofitTextView>(R.id.tvTransferIn).setOnClickListener(onDxClickListener)
    findViewById<ImageView>(R.id.ivTransferInRight).setOnClickListener(onDxClickListener)
    findViewById<TextView>(R.id.tvTransferOutAll).setOnClickListener(onDxClickListener)
    findViewById<TextView>(R.id.tvDescOfRulesAndRates).setOnClickListener(onDxClickListener)
    findViewById<TextView>(R.id.tvConfirm).setOnClickListener(onDxClickListener)
    //协议
    findViewById<ImageView>(R.id.ivHightRiskAgreements).setOnClickListener(onClickListener)
    findViewById<ImageView>(R.id.ivRiskNoMatchAgreements).setOnClickListener(onClickListener)
    findViewById<ImageView>(R.id.ivAgreements).setOnClickListener(onClickListener)
    findViewById<TextView>(R.id.tvAgreements).setOnClickListener(onClickListener)
    findViewById<EditText>(R.id.etAmount).addTextChangedListener(textWatcher)
    // Handles the target fund picked on the selection screen. The target and its min and max are
    // stored before the declaration request, and the amount field is enabled. The hint then shows
    // swMin formatted by normal(), or "--" when it is null.
    mRxManager?.on("investment_change_state") { bean: FundSelectConversionInModel.ConversionToBean ->
      findViewById<AutofitTextView>(R.id.tvTransferIn).text = bean.fundNameTo
      mPresenter?.fundCodeTo = bean.fundCodeTo
      mPresenter?.fundNameTo = bean.fundNameTo
      mPresenter?.swMin = bean.swMin
      mPresenter?.swMax = bean.swMax
      LogUtils.log("转入的基金代码" + bean.fundCodeTo)
      findViewById<EditText>(R.id.etAmount).isEnabled = true
      mPresenter?.requesSwDeclare(mPresenter?.fundCode!!, mPresenter?.fundCodeTo!!, mPresenter?.tAcco!!, true)
      //修改提示语
      mPresenter?.amountMin = bean.swMin
      ViewUtils.DrawableFactory.setHintStyle(
        findViewById(R.id.etAmount),
        "至少" + (mPresenter?.amountMin?.let { it.normal() } ?: "--") +  "份或全部转出",
        DensityUtils.sp2px(18f), false, 0)
    }
    // Error codes fall into three groups. Network failures show a timeout dialog that offers to
    // view recent orders. A fixed set of account or authorisation codes goes to handleMsg. Any
    // other code opens the failed-transaction detail page.
    mRxManager?.on("fund_convert_error") { msg: CommonModel.ErrorMsg ->
      when {
        msg.msgCode == "net_time_out" ||
          msg.msgCode == "net_error" ||
          msg.msgCode == "unknown_net" -> {
          DialogManager.getInstance().updateCommon(this@FundConversionActivity,
            "提交超时",
            "建议您查看近30分钟内提交的订单，以确认订单的提交状态，或稍后再试。",
            true,
            false,
            FundConversionActivitySetListenerClosure2x1(this@FundConversionActivity),
            "查看订单",
            "取消")
        }

        msg.msgCode == "110" ||
          msg.msgCode == "120" ||
          msg.msgCode == "expired" ||
          msg.msgCode == "no_auth_card" ||
          msg.msgCode == "3001" ||
          msg.msgCode == "open_lack_auth" ||
          msg.msgCode == "open_lack_risk" ||
          msg.msgCode == "open_lack_bank" ||
          msg.msgCode == "open_lack_crs" ||
          msg.msgCode == "risks_need_new" ||
          msg.msgCode == "7001" ||
          msg.msgCode == "10000" ||
          msg.msgCode == "10001" -> {
          handleMsg(msg)
        }

        else -> {
          // Builds a failure record from the presenter's current fields. The order time is the
          // current clock formatted as yyyy-MM-dd HH:mm:ss, and the same string is used for the
          // single step. The step carries status "-1" and the server message as its text.
          val bean: PubTradeDetailCustomBean = PubTradeDetailCustomBean()
          bean.confirm_flag = PubTransactionDetailSuccessPresenter.GM_TRADE_STATUS_CODE_SQTJSB
          bean.fund_busin_code = PubTRCompletedFragmentPresenter.BUSINESS_TYPE_APPLY_CODE_ZH
          bean.fund_busin_code_text = "转换"
          bean.capital_mode = mPresenter?.capitalMode ?: ""
          bean.bank_name = mPresenter?.bankName ?: ""
          val order_datetime: String = DateUtils2.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
          bean.order_datetime = order_datetime
          bean.fund_name = mPresenter?.fundName ?: "--"
          bean.fund_code = mPresenter?.fundCode ?: "--"
          bean.to_fund_name = mPresenter?.fundNameTo ?: "--"
          bean.to_fund_code = mPresenter?.fundCodeTo ?: "--"
          bean.shares = mPresenter?.amount ?: ""
          bean.balance = ""
          bean.confirm_flag_text = "申请提交失败"
          val stepCustomBean: StepCustomBean = StepCustomBean()
          stepCustomBean.desc = msg.msg
          stepCustomBean.time = order_datetime
          stepCustomBean.status = "-1"
          bean.steps_bean = stepCustomBean
          ActivityModel(this@FundConversionActivity).toPubTransactionDetailFailActivity(bean)
        }
      }
    }
    // On success, each open screen listing assets, conversions or income is told to refresh, the
    // success detail page opens with the result, and this screen closes.
    mRxManager?.on("fund_convert_succ") { result: String ->
      //更新上一页资产和转换搜索列表
      ActivityFinder.findActivity(PublicAssetsActivity::class.java)?.update()
      ActivityFinder.findActivity(FundTransformListActivity::class.java)?.update()
      ActivityFinder.findActivity(PublicIncomeDetailActivity::class.java)?.update()
      ActivityFinder.findActivity(ConversionAndRedemptionActivity::class.java)?.update()
      val model = ActivityModel(this@FundConversionActivity)
      model.toPubTransactionDetailSuccessActivity(result)
      finish()
    }
  }

  /**
   * Shared handler for the navigation and action views registered in setListener.
   */
  private val onDxClickListener: OnDxClickListener = object :OnDxClickListener{
    override fun onDxClick(v: View) {
      when (v.id) {
        R.id.ivService ->{
          val alertModel = AlertModel()
          alertModel.showCleverCallDialog(this@FundConversionActivity)
        }
        R.id.tvTransferIn, R.id.ivTransferInRight -> run {
          val model = ActivityModel(this@FundConversionActivity)
          model.toFundSelectConversionInActivity(mPresenter?.fundCode!!, mPresenter?.tAcco!!)
        }
        R.id.tvTransferOutAll -> {
          // "Transfer all" works only after a target fund is chosen. Setting the text fires
          // textWatcher, so the presenter sees the filled amount as if it were typed.
          if (mPresenter?.fundCodeTo!!.isNotEmpty() && mPresenter?.fundNameTo!!.isNotEmpty()) {
            findViewById<EditText>(R.id.etAmount).setText(mPresenter?.availableDueShare?.let { it.normal() })
          }else{
            showToastShort("请先选择转入基金")
          }
        }
        R.id.tvDescOfRulesAndRates -> run {
          val model = ActivityModel(this@FundConversionActivity)
          model.toRuleTransfer(mPresenter?.fundCode!!)
        }
        // Nothing happens unless CheckConditionsWithTip passes. The amount is then normalised
        // through Double, so "100" is sent as "100.0", and the password screen is opened with the
        // convert type.
        R.id.tvConfirm -> run {
          (mPresenter as FundConversionPresenter).let{
            if(it.CheckConditionsWithTip()){
              val mPubRedeemPassBean = PublicFundConvertParcelable().apply {
                this.fundCode = mPresenter?.fundCode ?: ""
                this.aSum =  mPresenter?.amount!!.toDouble().toString()
                this.tAcco = mPresenter?.tAcco ?: ""
                this.tfundCode = mPresenter?.fundCodeTo ?: ""
              }
              val model = ActivityModel(this@FundConversionActivity)
              model.toCommonPwdActivity("to_pwd_type_convert",mPubRedeemPassBean)
            }
          }
        }
      }
    }
  }

  /**
   * Handles the agreement checkboxes. The high-risk and risk-mismatch boxes simply toggle, store
   * the new state on the presenter and trigger a re-check.
   */
  private val onClickListener = View.OnClickListener {
    when (it.id) {
      R.id.ivHightRiskAgreements -> {
        findViewById<ImageView>(R.id.ivHightRiskAgreements).isSelected = !findViewById<ImageView>(R.id.ivHightRiskAgreements).isSelected
        mPresenter?.setHasSelectedHighRiskTip(findViewById<ImageView>(R.id.ivHightRiskAgreements).isSelected)
        mPresenter?.CheckConditions()
      }
      R.id.ivRiskNoMatchAgreements -> {
        findViewById<ImageView>(R.id.ivRiskNoMatchAgreements).isSelected = !findViewById<ImageView>(R.id.ivRiskNoMatchAgreements).isSelected
        mPresenter?.setHasSelectedRiskNoMatchAgreementsTip(findViewById<ImageView>(R.id.ivRiskNoMatchAgreements).isSelected)
        mPresenter?.CheckConditions()
      }
      R.id.ivAgreements -> {
        // A ticked agreement box is cleared directly. An unticked one is not ticked here; the
        // product info dialog is shown instead, and ticking is left to onAgreements.
        if (findViewById<ImageView>(R.id.ivAgreements).isSelected) {
          findViewById<ImageView>(R.id.ivAgreements).isSelected = !findViewById<ImageView>(R.id.ivAgreements).isSelected
          mPresenter?.setHasSelectedAgreementsTip(findViewById<ImageView>(R.id.ivAgreements).isSelected)
          mPresenter?.CheckConditions()
        } else {
          mPresenter?.showProductInfoDialog()
        }
      }
      //查看信息
      R.id.tvAgreements -> {
        mPresenter?.showProductInfoDialog()
      }
    }
  }

  private val textWatcher: TextWatcher = object:TextWatcher{
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable?) {}
    // Forwards every edit, including programmatic setText calls, to the presenter as the raw text.
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
      mPresenter?.onAmountChanged(sequence.toString())
    }
  }

  /**
   * 初始化EditText
   */
  private fun initEt() = with(findViewById<EditText>(R.id.etAmount)) {
    ViewUtils.DrawableFactory.setHintStyle(this, "请先选择转入基金",
      DensityUtils.sp2px(18f), false, 0)
    //设置输入框精度和最大值
    filters = arrayOf<InputFilter>(AmountInputFilter())
    isEnabled = false
  }

  override fun showRiskNoMatchDialog(title: String,content:String) {
    // The dialog appears at most once per screen. The presenter flag is set right after it is
    // shown, so later calls return immediately.
    if(mPresenter?.hasShowRiskNoMatchDialog!!){
      return
    }
    DialogManager.getInstance().updateCommon(this, title, content, true, false, object : CommonDialog.OnClickListener {
      // "Continue" accepts the mismatch exactly like ticking the box does. "Cancel" closes the
      // whole conversion screen.
      override fun onSure() {
        findViewById<ImageView>(R.id.ivRiskNoMatchAgreements).isSelected = true
        mPresenter?.setHasSelectedRiskNoMatchAgreementsTip(true)
        mPresenter?.CheckConditions()
      }

      override fun onCancel() {
        finish()
      }
    }, "继续购买", "取消交易")
    mPresenter?.hasShowRiskNoMatchDialog = true
  }

}
