package com.pelranor.tianlang.mvvm.presenter.pub

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.dalvalio.ui.extension.normal
import io.reactivex.disposables.Disposable
import android.view.ViewGroup
import com.pelranor.commonlibrary.commonwidget.pickerview.builder.OptionsPickerBuilder
import com.pelranor.commonlibrary.commonwidget.pickerview.listener.CustomListener
import com.pelranor.commonlibrary.commonwidget.pickerview.listener.OnOptionsSelectChangeListener
import com.pelranor.commonlibrary.commonwidget.pickerview.listener.OnOptionsSelectListener
import com.pelranor.commonlibrary.commonwidget.pickerview.view.OptionsPickerView
import com.pelranor.commonlibrary.commonwidget.wheelview.view.WheelView
import com.pelranor.tianlang.mvvm.contract.pub.InvestmentFundBuyContract
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * 基金定投 买入：定投周期、金额与费率、协议与风险提示
 */
class InvestmentFundBuyPresenter : InvestmentFundBuyContract.Presenter() {

    var isFirst = true
    var needRefresh = false
    var fundCode = ""
    /** 定投周期单位：1 每周，2 每双周，4 每月 */
    var cUnit = "1"
    /** 定投日 */
    var jyrq = "2"
    var monthStr = ""
    var weekStr = ""
    var amount = ""
    var fundInfo: FundBuyModel.FundInfo? = null
    var bankList: MutableList<FundBuyModel.Bank>? = null
    var selectCard: FundBuyModel.Bank? = null
    var canAddCard = true
    var recAmount: List<String>? = null
    var amountMin: Double? = null

    private var amountMax: Double? = null
    private var sg: FundBuyModel.Sg? = null
    private var meetMin = false
    private var meetMax = false

    private var hasSelectedAgreementsTip = false
    private var hasSelectedRiskNoMatchAgreementsTip = false
    private var hasSelectedHighRiskTip = false
    private var hasShowRiskNoMatchDialog = false

    private val optionsMonth = ArrayList<String>()
    private val optionsWeek = ArrayList<ArrayList<String>>()
    private var pvOptions: OptionsPickerView<String>? = null
    private var currentOptions: Int = 0

    private val productInfo = ProductInfoDialog { mView.onAgreements(true) }

    fun setAmountMax(amountMax: Double?) {
        this.amountMax = amountMax
    }

    fun setSg(sg: FundBuyModel.Sg?) {
        this.sg = sg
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
     * 计算所有费率
     */
    private fun calculateRateDetail(amountDouble: Double?) {
        if (amountDouble == null || sg == null || sg!!.data.isNullOrEmpty()) {
            mView.returnFeeCalculate("--", "--", "--", "--", "--")
            return
        }
        val tempUnit = sg!!.unit
        val defalutUnit = if (tempUnit == "元") {
            1
        } else {
            if (tempUnit == "万元")
                10000
            else
                1
        }
        sg?.data?.let { data ->
            data.forEach { item ->

                val tempchargeRate = item.chargeRate?.toDoubleOrNull() ?: 0.0
                val tempchargeRateSale = item.chargeRateSale?.toDoubleOrNull() ?: 0.0
                val stDivStand1 = item.stDivStand1
                val enDivStand1 = item.enDivStand1
                if (stDivStand1 == null && enDivStand1 == null || stDivStand1 == null && enDivStand1 != null) {
                    mView.returnFeeCalculate("0.00", item.chargeRateDes ?: "--", item.chargeRateDesSale ?: "--", "--", "--")
                    return@forEach
                }
                if (stDivStand1 != null && enDivStand1 == null) {
                    if (amountDouble >= stDivStand1 * defalutUnit) {
                        val realAmount = tempchargeRate.normal()
                        mView.returnFeeCalculate(realAmount, item.chargeRateDes ?: "--", item.chargeRateDesSale ?: "--", "--", "--")
                    }
                    return@forEach
                }
                if (stDivStand1 != null && enDivStand1 != null && amountDouble >= stDivStand1 * defalutUnit && amountDouble < enDivStand1 * defalutUnit) {
                    val tempNumBER = 1 + tempchargeRateSale
                    val realAmount = (amountDouble * tempchargeRateSale / tempNumBER).normal()
                    mView.returnFeeCalculate(realAmount, item.chargeRateDes
                            ?: "--", item.chargeRateDesSale ?: "--", "--", "--")
                    return@forEach
                }
            }
        }
    }


    /**
     * 初始化循环周期时间数据
     */
    private fun initDateData() {
        optionsMonth.add("每周")
        optionsMonth.add("每双周")
        optionsMonth.add("每月")

        //选项2
        val options2Items01 = ArrayList<String>()
        options2Items01.add("周一")
        options2Items01.add("周二")
        options2Items01.add("周三")
        options2Items01.add("周四")
        options2Items01.add("周五")

        val options2Items02 = ArrayList<String>()
        options2Items02.addAll(options2Items01)

        val options2Items03 = ArrayList<String>()
        for (i in 1 until 29) {
            if (i < 10) {
                options2Items03.add("0${i}日")
            } else {
                options2Items03.add("${i}日")
            }
        }

        optionsWeek.add(options2Items01)
        optionsWeek.add(options2Items02)
        optionsWeek.add(options2Items03)

    }

    /**
     * 是否在最小定投金额与单笔限额之间
     */
    private fun isValidAmount(amountDouble: Double): Boolean {
        if (fundInfo == null || amountMin == null || amountMax == null) {
            return false
        }
        meetMin = amountDouble >= amountMin!!
        meetMax = amountDouble <= amountMax!!
        mView.onRightSum(meetMin, meetMax)
        return meetMin && meetMax
    }

    /**
     * 校验条件并通知是否可以购买
     */
    fun CheckConditions() {
        val hasCard = selectCard != null
        val amountDouble = amount.toDoubleOrNull()
        val validAmount = amountDouble != null && isValidAmount(amountDouble)
        mView.onCanBuy(hasCard && validAmount && hasSelectedHighRiskTip && hasSelectedRiskNoMatchAgreementsTip && hasSelectedAgreementsTip)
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
        if (amount.isEmpty()) {
            activity.showMsgDialog("请输入定投金额", "知道了")
            return false
        }
        val amountDouble = amount.toDoubleOrNull()
        if (amountDouble == null) {
            activity.showMsgDialog("请检查输入金额", "知道了")
            return false
        }
        isValidAmount(amountDouble)
        if (!meetMin) {
            activity.showMsgDialog("定投金额不低于${amountMin?.normal()}元", "知道了")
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

    /**
     * 金额变化时重新计算费率并校验
     */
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
     * 首次扣款日
     */
    override fun requesrRedRegularRules(cUnit: String, jyrq: String, time: String, showDialog: Boolean) {
        mModel.requesrRedRegularRules(cUnit, jyrq, time)
            .subscribe(object : TLRxObserver<String>(mContext, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(date: String) {
                    mView.returnRedRegularRules(date)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onMsg(message, messageCode)
                }

                override fun _onCompleted() {}
            })
    }

    /**
     * 定投申报与费率一起取回
     */
    override fun requesInvestmentFundBuyBeanForZip(fundCode: String, showDialog: Boolean) {
        Observable.zip(
            mModel.requesRegularDeclare(fundCode),
            mModel.requesFundFee(fundCode),
            BiFunction<FundBuyModel.TradeDeclare, FundBuyModel.FundFee, FundBuyModel.FundBuyBeanForZip> { declare, fee ->
                FundBuyModel.FundBuyBeanForZip(declare, fee)
            })
            .subscribe(object : TLRxObserver<FundBuyModel.FundBuyBeanForZip>(mContext, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(zip: FundBuyModel.FundBuyBeanForZip) {
                    mView.returnInvestmentFundBuyBeanForZip(zip)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onErr(message, messageCode)
                }

                override fun _onCompleted() {}
            })
    }

    /**
     * 初始化循环周期选择器 定投
     */
    fun initCycleDateDialog() {
        initDateData()
        pvOptions = OptionsPickerBuilder(mContext, onOptionsSelectListener).setOptionsSelectChangeListener(object : OnOptionsSelectChangeListener {
            override fun onOptionsSelectChanged(options1: Int, option2: Int, options3: Int) {
                if (options1 != currentOptions) {
                    pvOptions?.setSelectOptions(options1, 0);
                    currentOptions = options1;
                }
            }
        }
        )
                .setLayoutRes(R.layout.layout_choose_cycle_date, object : CustomListener {
            override fun customLayout(v: View) {
                val tvSubmit =v.findViewById<TextView>(R.id.tvFinish)
                tvSubmit.setOnClickListener(View.OnClickListener {
                    pvOptions?.returnData();
                    pvOptions?.dismiss();
                })
            }

        })
            .setBgColor(mContext.resources.getColor(R.color.bg_color_ed))
            .setTitleBgColor(mContext.resources.getColor(R.color.bg_color_f8))
            .setTextColorCenter(mContext.resources.getColor(R.color.black))
            .setTextColorOut(mContext.resources.getColor(R.color.text_color_99))
            .setContentTextSize(16)
            .setCyclic(false, false, false)
            .setDividerColor(mContext.resources.getColor(R.color.text_color_66)) //分割线的颜色
            .setOutSideCancelable(false)
            .setLineSpacingMultiplier(3.5F)
            .setDividerType(WheelView.DividerType.FILL) //分隔线类型
            .setItemVisibleCount(5)
            .setDecorView((mContext as TLBaseActivity2<*, *>).getWindow().decorView.findViewById<ViewGroup>(android.R.id.content)).build();

        pvOptions?.setPicker(optionsMonth, optionsWeek as List<List<String>>)
        pvOptions?.setSelectOptions(0, 0)
    }

    /**
     * 选择时间监听器
     */
    private val onOptionsSelectListener = object : OnOptionsSelectListener {
        override
        fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
            monthStr = optionsMonth[options1]
            weekStr = optionsWeek[options1][options2]
            if (options1 == 0) {
                cUnit = "1"
                jyrq = (options2 + 2).toString()
            } else if (options1 == 1) { //每双周
                cUnit = "2"
                jyrq = (options2 + 2).toString()
            } else if (options1 == 2) {//每月
                cUnit = "4"
                val intTemp = options2 + 1
                jyrq = if (intTemp < 10) {
                    "0$intTemp"
                } else {
                    intTemp.toString()
                }
            }
            mView.returnSelectDate(monthStr, weekStr)
        }
    }

    /**
     * 显示 定投选择个月
     */
    fun showCycleDateDialog() {
        if (pvOptions != null && !pvOptions!!.isShowing()) {
            pvOptions!!.show()
        }
    }

    /**
     * 获取按行数省略后的文本
     */
    private fun getTextEllipsize(view: TextView, lines: Int, string: String?,
                                 strEllipsize: String, cb: ((ok: Boolean, text: String) -> Unit)) {
        if (string == null || string.isEmpty())
            cb(false, "")

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val availableWidth = (view.width - view.paddingLeft - view.paddingRight) * lines - view.paint.measureText(strEllipsize)
                val originText = string ?: ""
                val ellipsized = TextUtils.ellipsize(originText, view.paint, availableWidth, TextUtils.TruncateAt.END)
                if (ellipsized.length < originText.length) {
                    cb(true, ellipsized.toString())
                } else {
                    cb(false, originText)
                }
            }
        })
        view.text = ""
    }

    /**
     * 风险等级不符合协议 关闭
     */
    private fun updateUIDealTextClosedForRiskNoMatchAgreements(tv: TextView, descOrigin: String, descClosed: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                                               paramsIndext: ArrayList<FundBuyModel.ParamIndex>, tvOpen: TextView?) {
        tvOpen?.visibility = View.GONE
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder("$descClosed" + "展开")

        params?.let {
            if (params.isNotEmpty()) {
                params.forEachIndexed { index, param ->
                    val tempcolor = param.color ?: "#00000000"
                    val tempkey = param.key ?: ""
                    val tempLinkUrl = param.link_url ?: ""
                    val tempPopText = param.pop_text ?: ""
                    val type = param.type ?: "text"
                    //设置高亮样式
                    when (type) {
                        "text" ->
                            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(tempcolor)), paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "link" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    (mContext as TLBaseActivity).toWebView(tempLinkUrl)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "pop" -> spannableString.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                DialogManager.getInstance().showConfirmDialog(mContext as TLBaseActivity, tempkey, tempPopText, true, false, InvestmentFundBuyPresenterUpdateUIDealTextOpenedForRiskNoMatchAgreementsOnClickClosure1x1x1(this@InvestmentFundBuyPresenter), "继续购买", "取消交易")
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = Color.parseColor(tempcolor)
                                ds.isUnderlineText = false
                            }
                        }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                updateUIDealTextOpenedForRiskNoMatchAgreements(tv, descOrigin, descClosed, color, params, paramsIndext, tvOpen)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = mContext.resources.getColor(R.color.tl_color_blue_337ff0)
                ds.isUnderlineText = false
            }
        }, spannableString.length - 2, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tv.movementMethod = LinkMovementMethod.getInstance();
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 正常权益 关闭
     */
    private fun updateUIDealTextClosed(tv: TextView, descOrigin: String, descClosed: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                       paramsIndext: ArrayList<FundBuyModel.ParamIndex>, tvOpen: TextView?, canParamClick: Boolean) {

        tvOpen?.visibility = View.GONE
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder("$descClosed" + "展开")

        params?.let {
            if (params.isNotEmpty()) {
                params.forEachIndexed { index, item ->
                    val tempcolor = item.color ?: "#00000000"
                    val tempkey = item.key ?: ""
                    val tempLinkUrl = item.link_url ?: ""
                    val tempPopText = item.pop_text ?: ""
                    val type = item.type ?: "text"
                    //设置高亮样式
                    when (type) {
                        "text" ->
                            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(tempcolor)), paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "link" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    if (canParamClick) (mContext as TLBaseActivity).toWebView(tempLinkUrl)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "pop" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                updateUIDealTextOpened(tv, descOrigin, descClosed, color, params, paramsIndext, tvOpen, canParamClick)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = mContext.resources.getColor(R.color.tl_color_blue_337ff0)
                ds.isUnderlineText = false
            }
        }, spannableString.length - 2, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tv.movementMethod = LinkMovementMethod.getInstance();
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }


    /**
     * 风险等级不符合协议 默认
     * packUp 是否收起
     */
    private fun updateUIDealTextNormalForRiskNoMatchAgreements(tv: TextView, desc: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                                               paramsIndext: ArrayList<FundBuyModel.ParamIndex>, packUp: Boolean) {
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder(desc)


        params?.let {
            if (params.isNotEmpty()) {
                params.forEachIndexed { index, item ->
                    val tempcolor = item.color ?: "#00000000"
                    val tempkey = item.key ?: ""
                    val tempLinkUrl = item.link_url ?: ""
                    val tempPopText = item.pop_text ?: ""
                    val type = item.type ?: "text"
                    //设置高亮样式
                    when (type) {
                        "text" ->
                            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(tempcolor)), paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "link" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    (mContext as TLBaseActivity).toWebView(tempLinkUrl)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "pop" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    DialogManager.getInstance().showConfirmDialog(mContext as TLBaseActivity, tempkey, tempPopText, true, false, InvestmentFundBuyPresenterUpdateUIDealTextOpenedForRiskNoMatchAgreementsOnClickClosure1x1x1(this@InvestmentFundBuyPresenter), "继续购买", "取消交易")
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        tv.movementMethod = LinkMovementMethod.getInstance();
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }


    /**
     * 正常权益 默认
     */
    private fun updateUIDealTextNormal(tv: TextView, desc: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                       paramsIndext: ArrayList<FundBuyModel.ParamIndex>, packUp: Boolean, canParamClick: Boolean) {
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder(desc)


        params?.let {
            if (params.isNotEmpty()) {
                params.forEachIndexed { index, item ->
                    val tempcolor = item.color ?: "#00000000"
                    val tempkey = item.key ?: ""
                    val tempLinkUrl = item.link_url ?: ""
                    val tempPopText = item.pop_text ?: ""
                    val type = item.type ?: "text"
                    //设置高亮样式
                    when (type) {
                        "text" ->
                            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(tempcolor)), paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "link" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    if (canParamClick) (mContext as TLBaseActivity).toWebView(tempLinkUrl)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "pop" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        tv.movementMethod = LinkMovementMethod.getInstance();
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 风险等级不符合协议 打开
     */
    private fun updateUIDealTextOpenedForRiskNoMatchAgreements(tv: TextView, desc: String, descClosed: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                                               paramsIndext: ArrayList<FundBuyModel.ParamIndex>, tvOpen: TextView?) {
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder(desc)

        params?.let {
            if (params.isNotEmpty()) {
                params.forEachIndexed { index, item ->
                    val tempcolor = item.color ?: "#00000000"
                    val tempkey = item.key ?: ""
                    val tempLinkUrl = item.link_url ?: ""
                    val tempPopText = item.pop_text ?: ""
                    val type = item.type ?: "text"
                    //设置高亮样式
                    when (type) {
                        "text" ->
                            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(tempcolor)), paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "link" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    (mContext as TLBaseActivity).toWebView(tempLinkUrl)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "pop" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    DialogManager.getInstance().showConfirmDialog(mContext as TLBaseActivity, tempkey, tempPopText, true, false, InvestmentFundBuyPresenterUpdateUIDealTextOpenedForRiskNoMatchAgreementsOnClickClosure1x1x1(this@InvestmentFundBuyPresenter), "继续购买", "取消交易")
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        tvOpen?.let {
            tvOpen.visibility = View.VISIBLE
            tvOpen.setOnClickListener { updateUIDealTextClosedForRiskNoMatchAgreements(tv, desc, descClosed, color, params, paramsIndext, tvOpen) }
        }

        tv.movementMethod = LinkMovementMethod.getInstance();
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 正常权益 打开
     */
    private fun updateUIDealTextOpened(tv: TextView, desc: String, descClosed: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                       paramsIndext: ArrayList<FundBuyModel.ParamIndex>, tvOpen: TextView?, canParamClick: Boolean) {
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder(desc)
        params?.let {
            if (params.isNotEmpty()) {
                params.forEachIndexed { index, item ->
                    val tempcolor = item.color ?: "#00000000"
                    val tempkey = item.key ?: ""
                    val tempLinkUrl = item.link_url ?: ""
                    val tempPopText = item.pop_text ?: ""
                    val type = item.type ?: "text"
                    //设置高亮样式
                    when (type) {
                        "text" ->
                            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(tempcolor)), paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "link" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    if (canParamClick) (mContext as TLBaseActivity).toWebView(tempLinkUrl)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "pop" -> spannableString.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = Color.parseColor(tempcolor)
                                ds.isUnderlineText = false
                            }
                        }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        tvOpen?.let {
            tvOpen.visibility = View.VISIBLE
            tvOpen.setOnClickListener { updateUIDealTextClosed(tv, desc, descClosed, color, params, paramsIndext, tvOpen, canParamClick) }
        }

        tv.movementMethod = LinkMovementMethod.getInstance();
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 正常权益 展示，packUp 为 true 时先收起
     */
    fun updateUIDealText(tv: TextView, desc: String?, color: String?, params: MutableList<FundBuyModel.Param>?,
                         packUp: Boolean?, tvOpen: TextView? = null, canParamClick: Boolean = true) {
        if (desc == null || color == null) {
            return
        }
        var packUpTemp = packUp ?: false
        var descOrigin: String = desc
        var descClosed: String = desc
        val paramsIndext = ArrayList<FundBuyModel.ParamIndex>()
        if (!params.isNullOrEmpty()) {
            params.forEachIndexed { index, item ->
                val tempkey = item.key ?: ""
                val startIndex = descOrigin.indexOf("{{")
                val endIndex = tempkey.length + startIndex
                paramsIndext.add(FundBuyModel.ParamIndex(startIndex, endIndex))
                descOrigin = descOrigin.replace("{{$index}}", tempkey)
            }
        }
        if (packUpTemp) {
            getTextEllipsize(tv, 3, descOrigin, "  展开") { ok, text ->
                packUpTemp = ok
                descClosed = text
            }
        }
        Handler().postDelayed({
            if (packUpTemp) {
                updateUIDealTextClosed(tv, descOrigin, descClosed, color, params, paramsIndext, tvOpen, canParamClick)
            } else {
                updateUIDealTextNormal(tv, descOrigin, color, params, paramsIndext, packUpTemp, canParamClick)
            }
        }, 200L)
    }

    /**
     * 风险等级不符合协议 展示，packUp 为 true 时先收起
     */
    fun updateUIDealTextForRiskNoMatchAgreements(tv: TextView, desc: String?, color: String?, params: MutableList<FundBuyModel.Param>?,
                                                 packUp: Boolean?, tvOpen: TextView? = null) {
        if (desc == null || color == null) {
            return
        }
        var packUpTemp = packUp ?: false
        var descOrigin: String = desc
        var descClosed: String = desc
        val paramsIndext = ArrayList<FundBuyModel.ParamIndex>()
        if (!params.isNullOrEmpty()) {
            params.forEachIndexed { index, item ->
                val tempkey = item.key ?: ""
                val startIndex = descOrigin.indexOf("{{")
                val endIndex = tempkey.length + startIndex
                paramsIndext.add(FundBuyModel.ParamIndex(startIndex, endIndex))
                descOrigin = descOrigin.replace("{{$index}}", tempkey)
            }
        }
        mView.showRiskNoMatchDialog("风险提示", descOrigin)
        if (packUpTemp) {
            getTextEllipsize(tv, 3, descOrigin, "  展开") { ok, text ->
                packUpTemp = ok
                descClosed = text
            }
        }
        Handler().postDelayed({
            if (packUpTemp) {
                updateUIDealTextClosedForRiskNoMatchAgreements(tv, descOrigin, descClosed, color, params, paramsIndext, tvOpen)
            } else {
                updateUIDealTextNormalForRiskNoMatchAgreements(tv, descOrigin, color, params, paramsIndext, packUpTemp)
            }
        }, 200L)
    }

    /**
     * 业务提示弹框，确认后关闭页面
     */
    fun updateUIDealTextForBtn(desc: String?, color: String?, params: MutableList<FundBuyModel.Param>?,
                               button: MutableList<FundBuyModel.ButtonBean>?) {
        if (desc == null || color == null) {
            return
        }
        val paramsIndext = ArrayList<FundBuyModel.ParamIndex>()
        var descOrigin: String = desc
        if (!params.isNullOrEmpty()) {
            params.forEachIndexed { index, item ->
                val tempkey = item.key ?: ""
                val startIndex = descOrigin.indexOf("{{")
                val endIndex = tempkey.length + startIndex
                paramsIndext.add(FundBuyModel.ParamIndex(startIndex, endIndex))
                descOrigin = descOrigin.replace("{{$index}}", tempkey)
            }
        }
        val dialog = DialogManager.getInstance().showDialog(mContext as Activity, "业务提示", descOrigin, false, false,
                object : CommonDialog.OnClickListener {
                    override fun onSure() {
                        (mContext as TLBaseActivity).finish()
                    }

                    override fun onCancel() {
                    }
                }, "我知道了")
        dialog.getContentTextView().setTextColor(Color.parseColor(color))

        val spannableString = SpannableStringBuilder(descOrigin)
        if (!params.isNullOrEmpty()) {
            params.forEachIndexed { index, item ->
                val tempcolor = item.color ?: "#00000000"
                val tempkey = item.key ?: ""
                val tempLinkUrl = item.link_url ?: ""
                val tempPopText = item.pop_text ?: ""
                val type = item.type ?: "text"
                //设置高亮样式
                when (type) {
                    "text" ->
                        spannableString.setSpan(ForegroundColorSpan(Color.parseColor(tempcolor)), paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    "link" ->
                        spannableString.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                (mContext as TLBaseActivity).toWebView(tempLinkUrl)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = Color.parseColor(tempcolor)
                                ds.isUnderlineText = false
                            }
                        }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    "pop" ->
                        spannableString.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = Color.parseColor(tempcolor)
                                ds.isUnderlineText = false
                            }
                        }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        dialog.getContentTextView().movementMethod = LinkMovementMethod.getInstance()
        dialog.getContentTextView().setText(spannableString, TextView.BufferType.SPANNABLE)
    }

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
