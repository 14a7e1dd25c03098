package com.pelranor.tianlang.mvvm.view.pub

import android.widget.TextView
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.manager.ErrorMsgManager
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.InvestmentManagerModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_bank_payment_limit.*

/**
 * 定投管理，intent 里 "code" 为基金代码（空串为全部）：列出定投计划
 */
class InvestmentManagerActivity : TLBaseActivity() {

    override fun getContentRes(): Int = R.layout.activity_bank_payment_limit

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_investment_manager))
    }

    override fun setListener() {}

    override fun onResume() {
        super.onResume()
        ApiClient.getService(11).requesFundInvestmentList(intent.getStringExtra("code") ?: "", "").compose(RxSchedulers.io_main())
                .subscribe(object : TLRxObserver<InvestmentManagerModel.FundInvestmentManagerReturn>(this, true) {
                    override fun _onSubscribe(d: Disposable?) {
                    }

                    override fun _onNext(fundInvestmentManagerReturn: InvestmentManagerModel.FundInvestmentManagerReturn) {
                        llBanks.removeAllViews()
                        for (plan in fundInvestmentManagerReturn.data ?: emptyList()) {
                            val tv = TextView(this@InvestmentManagerActivity)
                            tv.text = "${plan.fund_name}(${plan.fund_code}) ${if (plan.cycleUnit == "0") "每月" else if (plan.jyzq == "2") "每双周" else "每周"} ${plan.applysum}元\n下次扣款 ${plan.next_date}"
                            llBanks.addView(tv)
                        }
                    }

                    override fun _onError(message: String, messageCode: String) {
                        ErrorMsgManager.instance.handleErrorMsg(this@InvestmentManagerActivity, CommonModel.ErrorMsg(message, messageCode), true)
                    }

                    override fun _onCompleted() {
                    }
                })
    }
}
