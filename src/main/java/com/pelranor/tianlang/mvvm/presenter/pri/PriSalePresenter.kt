/*
 * Drives a fund redemption form: it keeps the typed share amount, the chosen handling method for
 * unconfirmed shares and the agreement flag, and pushes validity to the view through onRightSum
 * and onCanBuy. The amount is checked against shareMax. Until shareMax is set, no amount counts as
 * valid. checkConditions updates the button state silently, while checkConditionsWithTip stops at
 * the first failing rule and shows its message. initUnconfirmedMethodDialog must run before show
 * or hide; until then both calls do nothing. Both network requests hand the model's result to
 * closure objects together with this presenter and the context.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.view.View
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pri.PriSaleContract
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.views.CustomBottomDialog

class PriSalePresenter : PriSaleContract.Presenter() {
    /**
     * 标识，是否第一次进入
     */
    var isFirst = true

    /**
     * 基金代码
     */
    var fundCode = ""

    /**
     * 基金名称
     */
    var fundName = ""

    /**
     * 持有份额
     */
    var holdShares = ""

    /**
     * 赎回份额
     */
    var shareAvailableAtMaturity = ""
    /**
     * Upper bound used by isValidAmount. While it is null, every amount fails and meetMax keeps
     * its previous value.
     */
    var shareMax: Double? = null

    /**
     * 选择的当日未确认处理方式
     */
    var unconfirmedMethod = "1"
    /**
     * Both are taken from the inflated dialog view in initUnconfirmedMethodDialog and stay null
     * until it runs.
     */
    private var tvTypeDelay: TextView? = null
    private var tvTypeCancel: TextView? = null

    /**
     * 处理方式选择弹窗
     */
    private var dialogUnconfirmedMethod: CustomBottomDialog? = null

    /**
     * 处理方式选择view
     */
    private var dialogUnconfirmedMethodView: View? = null

    /**
     *是否不超过最大可赎回份额
     */
    var meetMax = false

    /**
     * 用户输入的金额值
     */
    var amount = ""

    /**
     *是否勾选了服务协议
     */
    var hasSelectedAgreementsNet = false

    /**
     * 需要刷新标识
     */
    var needRefresh = false

    /**
     * Text that does not parse as a number skips isValidAmount, so meetMax and the view's
     * onRightSum state stay as they were.
     */
    fun onAmountChanged(amount: String) {
        this.amount = amount
        amount.toDoubleOrNull()?.let {
            isValidAmount(it)
        }

        // checkConditions calls isValidAmount again for positive amounts, so onRightSum can fire
        // twice for one change.
        checkConditions()
    }

    /**
     * With shareMax 100.0, an input of 100 gives true and 100.5 gives false. A null shareMax
     * returns false early, without updating meetMax or notifying the view.
     */
    private fun isValidAmount(amountDouble: Double): Boolean {
        meetMax = if (shareMax != null) {
            amountDouble <= shareMax!!
        } else {
            return false
        }
        mView.onRightSum(meetMax)
        return meetMax
    }

    /**
     * 检查信息是否填写完整
     */
    fun checkConditions() {

        val isAmountChecked: Boolean = amount.isNotEmpty()

        val amountText = amount.toDoubleOrNull()
        val isReasonable = amountText != null && amountText > 0

        // Because of short-circuiting, isValidAmount runs only for positive numbers, which also
        // ensures amountText is non-null. Zero or negative input leaves meetMax unchanged here.
        val isValidFundAmount =
            isReasonable && isValidAmount(amountText!!)

        val isReasonChecked = unconfirmedMethod.isNotBlank()

        // All four must hold. For example, "50" with shareMax 100 and method "1" but the agreement
        // unticked gives onCanBuy(false).
        val result =
            isAmountChecked && isValidFundAmount && isReasonChecked && hasSelectedAgreementsNet

        //检查可点击的条件
        mView.onCanBuy(result)
    }

    /**
     * check赎回的额度是否合法,顺带进行检查,并给出对应的提示信息
     * @return 金额是否满足条件
     */
    fun checkConditionsWithTip(): Boolean {
        // The checks run in a fixed order and the first failure returns false. mContext is cast to
        // TLBaseActivity2, so the host must be that activity type.
        val isAmountChecked: Boolean = amount.isNotEmpty()
        //检查金额的输入
        if (!isAmountChecked) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("请输入赎回份额", "知道了")
            return false
        }

        val amountText = amount.toDoubleOrNull()
        val isReasonable = amountText != null && amountText > 0
        if (!isReasonable) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("请检查输入的赎回份额", "知道了")
            return false
        }

        // Reads the meetMax cached by the last isValidAmount call instead of recomputing it
        // against shareMax.
        val isValidFundAmount = meetMax
        if (!isValidFundAmount) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("赎回份额不能高于总可用份额", "知道了")
            return false
        }

        if (unconfirmedMethod.isBlank()){
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("请选择如遇巨额赎回，当日未确认份额的处理方式", "知道了")
            return false
        }

        //检查同意指令
        if (!hasSelectedAgreementsNet) {
            //用户不同意指令，弹窗提示
            (mContext as TLBaseActivity2<*, *>).showToastLong("请先详细阅读并勾选《基金投资者远程委托申请服务协议》")
            return false
        }


        return true
    }

    /**
     * 绘制当日未确认方式选择弹窗
     */
    fun initUnconfirmedMethodDialog() {
        // Inflated with no parent, so the bottom dialog alone holds this view.
        dialogUnconfirmedMethodView = View.inflate(
            mContext, R.layout.dialog_uncomfirmed_method, null
        )
        tvTypeDelay = dialogUnconfirmedMethodView?.findViewById(R.id.tvTypeDelay)
        tvTypeCancel = dialogUnconfirmedMethodView?.findViewById(R.id.tvTypeCancel)

        //选择处理方式-延期赎回
        tvTypeDelay?.setOnClickListener {
            // Hides the dialog first, then stores code "1", sends the label to the view and
            // rechecks so the submit state follows the choice.
            hideUnconfirmedMethodDialog()
            unconfirmedMethod = "1"
            if (unconfirmedMethod.isNotBlank()) {
                mView.returnUnconfirmedMethod("延期赎回")
            }
            checkConditions()
        }
        //选择处理方式-取消赎回
        tvTypeCancel?.setOnClickListener {
            hideUnconfirmedMethodDialog()
            // Same flow as the delay option, but stores code "2".
            unconfirmedMethod = "2"
            if (unconfirmedMethod.isNotBlank()) {
                mView.returnUnconfirmedMethod("取消赎回")
            }
            checkConditions()
        }

        //处理方式弹窗
        dialogUnconfirmedMethod = object : CustomBottomDialog(mContext) {
            override val dialogView: View?
                get() = dialogUnconfirmedMethodView
        }
        dialogUnconfirmedMethod?.setCanceledOnTouchOutside(true)
    }

    /**
     * 展示当日未确认方式选择弹窗
     */
    fun showUnconfirmedMethodDialog() {
        // A null dialog makes this comparison false, so calling it before initialisation does
        // nothing.
        if (dialogUnconfirmedMethod?.isShowing == false) {
            dialogUnconfirmedMethod?.show()
        }
    }

    /**
     * 隐藏当日未确认方式选择弹窗
     */
    fun hideUnconfirmedMethodDialog() {
        // Also called from each option's click handler, so it closes the dialog before the choice
        // is applied.
        if (dialogUnconfirmedMethod?.isShowing == true) {
            dialogUnconfirmedMethod?.dismiss()
        }
    }

    /**
     * 请求私募持仓份额详情
     */
    override fun requestPriHoldingSharesDetail(fundCode: String, showDialog: Boolean) {
        (mModel as PriSaleContract.Model).requestPriHoldingSharesDetail(fundCode)
            .subscribe(PriSalePresenterRequestPriHoldingSharesDetailClosure(showDialog, this, mContext))
    }

    /**
     * 请求下单(赎回)
     */
    override fun requestPrivateDoOrder(
        fundCode: String,
        resAmount: String,
        sName: String,
        sAddress: String,
        sPhone: String,
        buyType: String,
        bankName: String,
        bandAcco: String,
        unconfirmedMethod: String,
        showDialog: Boolean
    ) {
        (mModel as PriSaleContract.Model).requestPrivateDoOrder(
            fundCode,
            resAmount,
            sName,
            sAddress,
            sPhone,
            buyType,
            bankName,
            bandAcco,
            unconfirmedMethod
        )
            .subscribe(PriSalePresenterRequestPrivateDoOrderClosure(showDialog, this, mContext))
    }

}
