package com.pelranor.tianlang.mvvm.view.pub

import android.view.View
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.contract.pub.ChoosePaymentCardContract
import com.pelranor.tianlang.mvvm.model.pub.ChoosePaymentCardModel
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.presenter.pub.ChoosePaymentCardPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_choose_payment_card.*

/**
 * 选择支付银行卡：选中后通知购买页并返回；可添加新卡时，添加后回到此页刷新卡列表
 */
class ChoosePaymentCardActivity : TLBaseActivity2<ChoosePaymentCardPresenter, ChoosePaymentCardModel>(), ChoosePaymentCardContract.View {

    private var isFirst = true

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun getContentRes(): Int = R.layout.activity_choose_payment_card

    @Suppress("UNCHECKED_CAST")
    override fun initDatas() {
        mPresenter?.fundCode = intent?.getStringExtra("f_code") ?: ""
        mPresenter?.canAddCard = intent?.getBooleanExtra("canAddCard", true) ?: true
        val list = intent?.getSerializableExtra("bank_list") as? ArrayList<FundBuyModel.Bank>
        if (list != null) {
            mPresenter?.bankList = list
        }
    }

    override fun initViews() {
        fetchTlTitle?.text = getString(R.string.choose_payment_card_title)
        mPresenter?.initRV(rv)
        tvAddCard.visibility = if (mPresenter?.canAddCard == true) View.VISIBLE else View.GONE
        mPresenter?.updateList()
    }

    override fun setListener() {
        tvAddCard.setOnClickListener {
            if (!ClickUtils.isValidClick()) return@setOnClickListener
            ActivityModel(this).toAddNewCardActivity()
        }
    }

    override fun onResume() {
        if (isFirst) {
            isFirst = false
        } else {
            // 添加新卡后回到此页，重新取卡列表
            mPresenter?.requesTradeDeclare(mPresenter?.fundCode ?: "", true)
        }
        super.onResume()
    }

    override fun returnTradeDeclare(tradeDeclare: FundBuyModel.TradeDeclare) {
        mPresenter?.bankList = ArrayList(tradeDeclare.bankList ?: mutableListOf())
        mPresenter?.updateList()
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
