package com.pelranor.tianlang.mvvm.presenter.pub

import android.widget.TextView
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.dalvalio.ui.extension.normal
import io.reactivex.disposables.Disposable
import com.pelranor.tianlang.mvvm.contract.pub.FundConversionContract
import com.pelranor.tianlang.mvvm.model.pub.FundConversionModel

/**
 * 基金转换：转出份额校验、协议与风险提示、转换申报
 */
class FundConversionPresenter : FundConversionContract.Presenter() {

    var fundCode = ""
    var fundName = ""
    var tAcco = ""
    /** 转入基金 */
    var fundCodeTo = ""
    var fundNameTo = ""
    /** 转入基金的最少 / 最多转换份额 */
    var swMin: Double? = null
    var swMax: Double? = null
    /** 最少转出份额 */
    var amountMin: Double? = null
    /** 可转换份额 */
    var availableDueShare: Double? = null
    var capitalMode = ""
    var bankName = ""
    /** 输入的转出份额 */
    var amount = ""
    var hasShowRiskNoMatchDialog = false

    /** 是否支持转换优惠："0" 显示优惠提示 */
    private var convertDis = "1"

    private var hasSelectedAgreementsTip = false
    private var hasSelectedRiskNoMatchAgreementsTip = false
    private var hasSelectedHighRiskTip = false

    private val productInfo = ProductInfoDialog { mView.onAgreements(true) }

    private val riskPopListener = object : CommonDialog.OnClickListener {
        override fun onCancel() {
            (mContext as TLBaseActivity).finish()
        }

        override fun onSure() {
            mView.agreeRiskNoMatch()
        }
    }

    /** 协议与风险提示文案 */
    private val dealText = DealTextHelper(this, { title, content -> mView.showRiskNoMatchDialog(title, content) }, { riskPopListener })

    fun setConvertDis(convertDis: String) {
        this.convertDis = convertDis
    }

    fun isConvertDis(): String = convertDis

    fun setHasSelectedAgreementsTip(selected: Boolean) {
        hasSelectedAgreementsTip = selected
    }

    fun setHasSelectedRiskNoMatchAgreementsTip(selected: Boolean) {
        hasSelectedRiskNoMatchAgreementsTip = selected
    }

    fun setHasSelectedHighRiskTip(selected: Boolean) {
        hasSelectedHighRiskTip = selected
    }

    fun onAmountChanged(amount: String) {
        this.amount = amount
        CheckConditions()
    }

    /**
     * 转出份额：不少于最少转出份额（全部转出除外），不超过可转换份额
     */
    private fun isValidAmount(share: Double): Boolean {
        val all = availableDueShare ?: 0.0
        val meetMin = share > 0.0 && (share >= (amountMin ?: 0.0) || share == all)
        val meetMax = share <= all
        mView.onRightSum(meetMin, meetMax)
        return meetMin && meetMax
    }

    /**
     * 校验条件并通知是否可以转换（不提示）
     */
    fun CheckConditions() {
        val share = amount.toDoubleOrNull()
        val validAmount = fundCodeTo.isNotEmpty() && share != null && isValidAmount(share)
        mView.onCanConversion(validAmount && hasSelectedHighRiskTip && hasSelectedRiskNoMatchAgreementsTip && hasSelectedAgreementsTip)
    }

    /**
     * 校验条件，不满足时弹出提示
     */
    fun CheckConditionsWithTip(): Boolean {
        val activity = mContext as TLBaseActivity2<*, *>
        if (fundCodeTo.isEmpty()) {
            activity.showMsgDialog("请先选择转入基金", "知道了")
            return false
        }
        val share = amount.toDoubleOrNull()
        if (share == null || share <= 0.0) {
            activity.showMsgDialog("请输入转出份额", "知道了")
            return false
        }
        val all = availableDueShare ?: 0.0
        if (share > all) {
            activity.showMsgDialog("转出份额不能超过可转换份额", "知道了")
            return false
        }
        if (share < (amountMin ?: 0.0) && share != all) {
            activity.showMsgDialog("转出份额不低于${amountMin?.normal()}份，或全部转出", "知道了")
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
     * 转换申报：协议、风险提示与可转份额
     */
    override fun requesSwDeclare(fundCode: String, tfundCode: String, tAcco: String, showDialog: Boolean) {
        mModel.requesSwDeclare(fundCode, tfundCode, tAcco)
            .subscribe(object : TLRxObserver<FundConversionModel.SwDeclareBean>(mContext, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(swDeclareBean: FundConversionModel.SwDeclareBean) {
                    mView.returnSwDeclare(swDeclareBean)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onSwDeclareFail()
                    mView.onMsg(message, messageCode)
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
