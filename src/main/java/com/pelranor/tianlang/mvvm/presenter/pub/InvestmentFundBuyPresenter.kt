package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.View
import android.widget.TextView
import com.pelranor.tianlang.R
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

    /** 协议与风险提示文案 */
    private val dealText = DealTextHelper(this, { title, content -> mView.showRiskNoMatchDialog(title, content) },
            { InvestmentFundBuyPresenterUpdateUIDealTextOpenedForRiskNoMatchAgreementsOnClickClosure1x1x1(this) })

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
