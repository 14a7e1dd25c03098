package com.pelranor.tianlang.mvvm.view.pub

import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.manager.ErrorMsgManager
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel
import com.pelranor.tianlang.mvvm.model.pub.BankPaymentLimitModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_bank_payment_limit.*

/**
 * 银行支付限额：各银行的单笔、单日限额
 */
class BankPaymentLimitActivity : TLBaseActivity() {

    override fun getContentRes(): Int = R.layout.activity_bank_payment_limit

    override fun initDatas() {
    }

    override fun initViews() {
        fetchTlTitle?.text = "银行支付限额"
        AddNewCardModel().requesBankQuotaList().subscribe(object : TLRxObserver<List<BankPaymentLimitModel.BankQuotaBean>>(this, true) {
            override fun _onSubscribe(d: Disposable?) {
            }

            override fun _onNext(list: List<BankPaymentLimitModel.BankQuotaBean>) {
                for (bank in list) {
                    val tv = TextView(this@BankPaymentLimitActivity)
                    tv.text = "${bank.title}  ${bank.b_limit}"
                    llBanks.addView(tv)
                }
            }

            override fun _onError(message: String, messageCode: String) {
                ErrorMsgManager.instance.handleErrorMsg(this@BankPaymentLimitActivity, CommonModel.ErrorMsg(message, messageCode), true)
            }

            override fun _onCompleted() {
            }
        })
    }

    override fun setListener() {
    }
}
