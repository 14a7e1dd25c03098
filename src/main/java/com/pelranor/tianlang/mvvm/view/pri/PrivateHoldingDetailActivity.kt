package com.pelranor.tianlang.mvvm.view.pri

import android.content.Intent
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.manager.ErrorMsgManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateFundDetailModel
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateHoldingDetailModel
import com.pelranor.tianlang.mvvm.view.mine.dividend.PriDividendSettingsActivity
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_private_holding_detail.*

/**
 * 私募持有详情：基金信息与持有的金额、份额、收益、分红方式；查看该基金的交易记录、设置分红方式
 */
class PrivateHoldingDetailActivity : TLBaseActivity() {

    private var fundCode = ""
    private var fundName = ""

    override fun getContentRes(): Int = R.layout.activity_private_holding_detail

    override fun initDatas() {
        fundCode = intent.getStringExtra("fund_code") ?: ""
        fundName = intent.getStringExtra("fund_name") ?: ""
    }

    override fun initViews() {
        setJTitle(fundName, fundCode)
        tvTradeRecord.text = "交易记录"
    }

    override fun setListener() {
        tvTradeRecord.setOnClickListener { ActivityModel(this).toTradeRecordPriActivity(fundCode) }
        tvDividend.setOnClickListener {
            startActivity(Intent(this, PriDividendSettingsActivity::class.java).putExtra("fund_code", fundCode).putExtra("fund_name", fundName))
        }
    }

    override fun onResume() {
        super.onResume()
        ApiClient.getService(5).requestPrivateFundInfo(fundCode).compose(RxSchedulers.io_main())
                .subscribe(object : TLRxObserver<PrivateHoldingDetailModel.PrivateInfoReturn>(this, false) {
                    override fun _onNext(t: PrivateHoldingDetailModel.PrivateInfoReturn) {
                        val info = t.data ?: return
                        tvFundInfo.text = "${info.fund_name ?: fundName}  ${info.fund_policy ?: ""}"
                        tvNav.text = "单位净值 ${info.pemet_value ?: "--"}（${info.net_date?.take(10) ?: "--"}）"
                    }

                    override fun _onError(message: String, messageCode: String) {}

                    override fun _onSubscribe(d: Disposable) {}

                    override fun _onCompleted() {}
                })
        ApiClient.getService(11).requestSmFundDetail(fundCode).compose(RxSchedulers.io_main())
                .subscribe(object : TLRxObserver<PrivateFundDetailModel.PrivateFundDetailReturn>(this, true) {
                    override fun _onNext(t: PrivateFundDetailModel.PrivateFundDetailReturn) {
                        val data = t.data ?: return
                        tvMarketValue.text = "参考市值(元) ${data.m_value?.normal() ?: "--"}"
                        tvEnsureAmount.text = "投入本金(元) ${data.ensure_amount?.normal() ?: "--"}"
                        tvIncome.text = "持有收益(元) ${data.income?.normal()?.formatToPositive() ?: "--"}  ${data.rate?.normal()?.formatToPositive()?.toPercent() ?: "--"}"
                        tvShare.text = "持有份额(份) ${data.share?.normal() ?: "--"}"
                        tvDividend.text = "分红方式 ${data.div_mode ?: "--"}"
                    }

                    override fun _onError(message: String, messageCode: String) {
                        ErrorMsgManager.instance.handleErrorMsg(this@PrivateHoldingDetailActivity, CommonModel.ErrorMsg(message, messageCode), true)
                    }

                    override fun _onSubscribe(d: Disposable) {}

                    override fun _onCompleted() {}
                })
    }
}
