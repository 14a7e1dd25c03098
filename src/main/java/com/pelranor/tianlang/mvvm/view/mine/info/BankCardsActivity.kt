package com.pelranor.tianlang.mvvm.view.mine.info

import android.os.Bundle
import android.widget.TextView
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.manager.ErrorMsgManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_bank_cards.*

/**
 * 我的银行卡：已绑定的交易账户，添加新卡；点一张卡输入交易密码解绑
 */
class BankCardsActivity : TLBaseActivity() {

    override fun getContentRes(): Int = R.layout.activity_bank_cards

    override fun initDatas() {
    }

    override fun initViews() {
        fetchTlTitle?.text = "我的银行卡"
    }

    override fun setListener() {
        tvAddCard.setOnClickListener { ActivityModel(this).toAddNewCardActivity() }
    }

    override fun onResume() {
        super.onResume()
        ApiClient.getService(11).requestBankCards().compose(RxSchedulers.io_main())
                .subscribe(object : TLRxObserver<BankCardsModel.BankCardsReturn>(this, true) {
                    override fun _onSubscribe(d: Disposable?) {
                    }

                    override fun _onNext(bankCardsReturn: BankCardsModel.BankCardsReturn) {
                        llCards.removeAllViews()
                        for (card in bankCardsReturn.data) {
                            val tv = TextView(this@BankCardsActivity)
                            tv.text = "${card.title} ${card.bank_account}\n${card.b_limit}"
                            tv.setOnClickListener {
                                val data = Bundle().apply { putString("trade_acco", card.trade_acco) }
                                ActivityModel(this@BankCardsActivity).toCommonPwdActivity("to_pwd_type_delete_bank_card", data)
                            }
                            llCards.addView(tv)
                        }
                    }

                    override fun _onError(message: String, messageCode: String) {
                        ErrorMsgManager.instance.handleErrorMsg(this@BankCardsActivity, CommonModel.ErrorMsg(message, messageCode), true)
                    }

                    override fun _onCompleted() {
                    }
                })
    }
}
