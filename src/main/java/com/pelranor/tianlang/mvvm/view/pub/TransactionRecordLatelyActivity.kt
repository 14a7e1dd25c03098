package com.pelranor.tianlang.mvvm.view.pub

import android.widget.TextView
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.manager.ErrorMsgManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_DT
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_RG_XWQR
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_SG
import com.pelranor.tianlang.mvvm.model.pub.TransactionRecordLatelyModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.dalvalio.ui.extension.normal
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_bank_payment_limit.*

/**
 * 近半年交易记录（公募）：点一笔看交易详情
 */
class TransactionRecordLatelyActivity : TLBaseActivity() {

    override fun getContentRes(): Int = R.layout.activity_bank_payment_limit

    override fun initDatas() {
    }

    override fun initViews() {
        fetchTlTitle?.text = "近半年交易记录"
        ApiClient.getService(11).requestPubRecordLately().compose(RxSchedulers.io_main())
                .subscribe(object : TLRxObserver<TransactionRecordLatelyModel.PubRecordLatelyReturn>(this, true) {
                    override fun _onSubscribe(d: Disposable?) {
                    }

                    override fun _onNext(pubRecordLatelyReturn: TransactionRecordLatelyModel.PubRecordLatelyReturn) {
                        for (record in pubRecordLatelyReturn.data ?: emptyList()) {
                            // 买入（认购、申购、定投）显示金额，其余显示份额，与交易详情一样
                            val amount = if (record.fund_busin_code in listOf(BUSINESS_TYPE_APPLY_CODE_RG_XWQR, BUSINESS_TYPE_APPLY_CODE_SG, BUSINESS_TYPE_APPLY_CODE_DT))
                                "${record.balance?.normal() ?: "--"} 元" else "${record.shares?.normal() ?: "--"} 份"
                            val tv = TextView(this@TransactionRecordLatelyActivity)
                            tv.text = "${record.fund_busin_code_text} ${record.fund_name}(${record.fund_code}) $amount\n" +
                                    "${record.confirm_flag_text} ${record.order_datetime}"
                            tv.setOnClickListener { ActivityModel(this@TransactionRecordLatelyActivity).toPubTransactionDetailSuccessActivity(record.allot_no) }
                            llBanks.addView(tv)
                        }
                    }

                    override fun _onError(message: String, messageCode: String) {
                        ErrorMsgManager.instance.handleErrorMsg(this@TransactionRecordLatelyActivity, CommonModel.ErrorMsg(message, messageCode), true)
                    }

                    override fun _onCompleted() {
                    }
                })
    }

    override fun setListener() {
    }
}
