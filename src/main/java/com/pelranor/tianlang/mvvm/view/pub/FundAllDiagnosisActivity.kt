package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.model.pub.FundAllDiagnosisModel
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_fund_all_diagnosis.*

/**
 * 持基诊断：持仓的基金类型占比、各基金市值占比
 */
class FundAllDiagnosisActivity : TLBaseActivity() {

    private val rxManager = RxManager()

    override fun getContentRes(): Int = R.layout.activity_fund_all_diagnosis

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_fund_all_diagnosis))
    }

    override fun setListener() {}

    override fun doHttp() {
        ApiClient.getService(9).requestDiagnosisHome()
            .compose(RxSchedulers.io_main())
            .subscribe(object : LoginAwareSubscriber<FundAllDiagnosisModel.DiagnosisHomeReturn>(this, true) {
                override fun _onSubscribe(d: Disposable?) {
                    rxManager.add(d)
                }

                override fun _onNext(t: FundAllDiagnosisModel.DiagnosisHomeReturn) {
                    llTypeRatio.showRows(t.data?.map { "${it.type ?: "--"}  ${it.ratio?.normal()?.toPercent() ?: "--"}" })
                }

                override fun _onError(message: String, messageCode: String) {}
            })
        ApiClient.getService(9).requestDiagnosisTotalAndHoldingFunds()
            .compose(RxSchedulers.io_main())
            .subscribe(object : LoginAwareSubscriber<FundAllDiagnosisModel.DiagnosisTotalAndHoldingFundsReturn>(this, false) {
                override fun _onSubscribe(d: Disposable?) {
                    rxManager.add(d)
                }

                override fun _onNext(t: FundAllDiagnosisModel.DiagnosisTotalAndHoldingFundsReturn) {
                    tvTotal.text = "持仓市值 ${t.data?.total?.normal() ?: "--"}"
                    llFunds.showRows(t.data?.funds?.map {
                        "${it.fund_name ?: "--"}(${it.fund_code ?: "--"})  ${it.mv?.normal() ?: "--"}  ${it.ratio?.normal()?.toPercent() ?: "--"}"
                    })
                }

                override fun _onError(message: String, messageCode: String) {}
            })
    }

    override fun onDestroy() {
        rxManager.clear()
        super.onDestroy()
    }
}
