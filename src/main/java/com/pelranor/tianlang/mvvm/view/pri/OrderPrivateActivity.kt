package com.pelranor.tianlang.mvvm.view.pri

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.OrderPriSucActivity
import com.pelranor.tianlang.mvvm.contract.pri.OrderPrivateContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateModel
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateHoldingDetailModel
import com.pelranor.tianlang.mvvm.presenter.pri.OrderPrivatePresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.utils.BankCardUtils
import kotlinx.android.synthetic.main.activity_order_private.*

/**
 * 私募预约：填写预约金额（万元）、汇款银行卡与收件信息，同意协议后提交预约
 */
class OrderPrivateActivity : TLBaseActivity2<OrderPrivatePresenter, OrderPrivateModel>(), OrderPrivateContract.View {

    private var phone = ""

    override fun getContentRes(): Int = R.layout.activity_order_private

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.fundName = intent.getStringExtra("fund_name") ?: ""
        mPresenter?.fundCode = intent.getStringExtra("fund_code") ?: ""
    }

    override fun initViews() {
        setJTitle("预约购买")
        tvFundName.text = mPresenter?.fundName
        mPresenter?.initBankCardDialog()
        mPresenter?.initCanNotAddCardDialog()
    }

    override fun doHttp() {
        val fundCode = mPresenter?.fundCode ?: return
        mPresenter?.requestOrderPrivateForZip3(fundCode, true)
        mPresenter?.requestUserAddress(false)
        mPresenter?.requestBankCards(false)
    }

    override fun setListener() {
        etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                mPresenter?.onAmountChanged(s?.toString()?.trim() ?: "")
            }
        })
        tvCard.setOnClickListener { mPresenter?.showBankCardAndRemittanceDialog(mPresenter?.bankListRemittance) }
        cbAgreement.setOnCheckedChangeListener { _, isChecked ->
            mPresenter?.hasSelectedAgreementsNet = isChecked
            mPresenter?.checkConditions()
        }
        btnSubmit.setOnClickListener {
            val p = mPresenter ?: return@setOnClickListener
            if (p.checkConditionsWithTip()) {
                p.requestPrivateDoOrder(p.fundCode, p.amount, p.name, p.address, phone, p.buyType,
                        p.selectCard?.bank_name ?: "", p.selectCard?.bank_account ?: "", "0", true)
            }
        }
    }

    /** 起投金额：已持有时按追加起点 */
    private fun showOrderDetail(detail: OrderPrivateModel.PrivateOrderDetailReturn, hold: Boolean) {
        val data = detail.data ?: return
        mPresenter?.amountMin = (if (hold) data.add_min_amount else data.min_amount)?.toDoubleOrNull()
        tvMinAmount.text = "${if (hold) "追加起点" else "起投金额"} ${mPresenter?.amountMin?.toInt() ?: "--"}万元"
        mPresenter?.checkConditions()
    }

    override fun returnOrderPrivateForZip3(zip: OrderPrivateModel.PrivateOrderDetailStatusInfoZip) {
        returnPrivateFundInfo(zip.fundInfo)
        showOrderDetail(zip.orderDetail, zip.holdStatus.hold == true)
    }

    override fun returnOrderPrivateForZip(zip: OrderPrivateModel.PrivateOrderDetailStatusZip) {
        showOrderDetail(zip.orderDetail, zip.holdStatus.hold == true)
    }

    override fun returnPrivateOrderDetail(privateOrderDetailReturn: OrderPrivateModel.PrivateOrderDetailReturn) {
        showOrderDetail(privateOrderDetailReturn, false)
    }

    override fun returnPrivateFundHoldStatus(privateFundHoldStatusReturn: OrderPrivateModel.PrivateFundHoldStatusReturn) {
        mPresenter?.requestPrivateOrderDetail(mPresenter?.fundCode ?: "", false)
    }

    override fun returnPrivateFundInfo(privateInfoReturn: PrivateHoldingDetailModel.PrivateInfoReturn) {
        val info = privateInfoReturn.data ?: return
        tvFundName.text = "${info.fund_name ?: mPresenter?.fundName}(${info.fund_code ?: mPresenter?.fundCode})"
    }

    override fun returnUserAddress(userAddressReturn: OrderPrivateModel.UserAddressReturn) {
        val address = userAddressReturn.data ?: return
        mPresenter?.addressBean = address
        mPresenter?.name = address.name
        mPresenter?.address = address.address
        phone = address.phone
        tvAddress.text = "${address.name} ${address.phone}\n${address.address}"
        mPresenter?.checkConditions()
    }

    override fun returnBankCards(bankCardsReturn: BankCardsModel.BankCardsReturn) {
        val card = bankCardsReturn.data.firstOrNull() ?: return
        mPresenter?.bankListRemittance = bankCardsReturn.data
        mPresenter?.selectCard = card
        tvCard.text = "${card.bank_name ?: "--"}(尾号:${BankCardUtils.getTailNumber(card.bank_account)})"
        mPresenter?.checkConditions()
    }

    override fun selectRemittance(bean: OrderPrivateModel.PriChoosePaymentCardCustomBean) {
        mPresenter?.selectCard = mPresenter?.bankListRemittance?.firstOrNull { it.bank_account == bean.cardNumDesensitization }
        tvCard.text = "${bean.bankName}(尾号:${BankCardUtils.getTailNumber(bean.cardNumDesensitization)})"
        mPresenter?.checkConditions()
    }

    override fun onCanBuy(canBuy: Boolean) {
        btnSubmit.isSelected = canBuy
    }

    override fun onRightSum(meetMin: Boolean, meetMax: Boolean) {
        tvAmountTip.text = if (!meetMin) "低于起投金额" else if (!meetMax) "超过单笔预约上限" else ""
    }

    override fun returnPrivateDoOrder(commonReturn: CommonModel.CommonReturn) {
        startActivity(Intent(this, OrderPriSucActivity::class.java).putExtra("id", commonReturn.id ?: ""))
        finish()
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
