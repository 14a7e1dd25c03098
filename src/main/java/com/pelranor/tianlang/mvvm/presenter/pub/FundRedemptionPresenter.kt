package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pub.FundRedemptionContract
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.model.pub.FundRedemptionModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.views.CustomBottomDialog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

/**
 * 基金赎回：赎回份额校验、巨额赎回处理方式、赎回申报与赎回规则
 */
class FundRedemptionPresenter : FundRedemptionContract.Presenter() {

    var fundCode = ""
    var tAcco = ""
    /** 基金大类（货币型，其他类型） */
    var fundType = ""
    var bank: FundRedemptionModel.BankInfo? = null
    var fundInfo: FundRedemptionModel.RedeemFundInfo? = null

    /** 输入的赎回份额 */
    var amount = ""
    var amountMin: Double? = null
    var amountMax: Double? = null
    /** 可赎回份额 */
    var availableDueShare: Double? = null

    /** T-N 日：提交申请日、确认净值日、确认日、到账日 */
    var redeemDate = "--"
    var redeemDateBy = "--"
    var ensureDate = "--"
    var accDate = "--"

    /** 巨额赎回处理方式：1 连续赎回，0 予以撤销 */
    var sellFlag = SELL_FLAG_CONTINUE

    private var sellFlagDialog: CustomBottomDialog? = null

    fun onAmountChanged(amount: String) {
        this.amount = amount
        val share = amount.toDoubleOrNull() ?: 0.0
        val all = availableDueShare ?: 0.0
        val meetMin = share > 0.0 && (share >= (amountMin ?: 0.0) || share == all)
        val meetMax = share <= all
        mView.onRightSum(meetMin, meetMax)
    }

    /**
     * 判断赎回份额并提示
     */
    fun CheckConditionsWithTip(): Boolean {
        val share = amount.toDoubleOrNull() ?: 0.0
        val all = availableDueShare ?: 0.0
        if (share <= 0.0) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("请输入赎回份额。", "我知道了")
            return false
        }
        if (share > all) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("您输入的赎回份额，超出可赎回份额。", "我知道了")
            return false
        }
        if (share < (amountMin ?: 0.0) && share != all) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("您输入的赎回份额，小于最低赎回份额，可选择全部赎回。", "我知道了")
            return false
        }
        return true
    }

    fun initSellFlagDialog() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sell_flag, null)
        view.findViewById<TextView>(R.id.tvSellFlagContinue).setOnClickListener {
            onSelectSellFlag(SELL_FLAG_CONTINUE, (it as TextView).text.toString())
        }
        view.findViewById<TextView>(R.id.tvSellFlagCancel).setOnClickListener {
            onSelectSellFlag(SELL_FLAG_CANCEL, (it as TextView).text.toString())
        }
        view.findViewById<TextView>(R.id.tvDialogCancel).setOnClickListener {
            sellFlagDialog?.dismiss()
        }
        sellFlagDialog = object : CustomBottomDialog(mContext) {
            override val dialogView: View?
                get() = view
        }
        sellFlagDialog?.setCanceledOnTouchOutside(true)
    }

    fun showSellFlagDialog() {
        sellFlagDialog?.run {
            if (!isShowing) show()
        }
    }

    private fun onSelectSellFlag(flag: String, text: String) {
        sellFlag = flag
        mView.returnSellFlag(text)
        sellFlagDialog?.dismiss()
    }

    /**
     * 赎回申报信息与赎回规则一起取回
     */
    override fun requesFundRedemptionForZip(fundCode: String, time: String, tAcco: String, showDialog: Boolean) {
        Observable.zip(
            mModel.requesRedeemDeclare(fundCode, tAcco),
            mModel.requesTradeRules(fundCode, time),
            BiFunction<FundRedemptionModel.RedeemDeclareBean, FundBuyModel.TradeRulesBean, FundRedemptionModel.FundRedemptionBeanForZip> { declare, rules ->
                FundRedemptionModel.FundRedemptionBeanForZip(declare, rules)
            })
            .subscribe(object : TLRxObserver<FundRedemptionModel.FundRedemptionBeanForZip>(mContext, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(zip: FundRedemptionModel.FundRedemptionBeanForZip) {
                    mView.returnFundRedemptionForZip(zip)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onErr(message, messageCode)
                }

                override fun _onCompleted() {}
            })
    }

    companion object {
        const val SELL_FLAG_CONTINUE = "1"
        const val SELL_FLAG_CANCEL = "0"
    }
}
