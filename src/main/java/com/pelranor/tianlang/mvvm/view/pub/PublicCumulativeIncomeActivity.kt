package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicIncomeListModel
import com.pelranor.tianlang.mvvm.model.pub.PublicCumulativeIncomeModel
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.dalvalio.ui.extension.normal
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_public_cumulative_income.*

/**
 * 累计收益，intent 里 "code" 为基金代码（空串为全部）：
 * 全部时为累计收益合计与各基金的累计收益（点基金看该基金），单只基金时为它的累计收益与每日收益
 */
class PublicCumulativeIncomeActivity : TLBaseActivity() {

    private val rxManager = RxManager()

    private val incomeListModel = PublicIncomeListModel()

    private var code = ""

    override fun getContentRes(): Int = R.layout.activity_public_cumulative_income

    override fun initDatas() {
        code = intent.getStringExtra("code") ?: ""
    }

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_public_cumulative_income))
    }

    override fun setListener() {}

    override fun doHttp() {
        if (code.isEmpty()) {
            requestAllIncomeList()
            return
        }
        incomeListModel.requestAllIncomeDetail(code) { comeInfo, err ->
            tvTotal.text = if (comeInfo == null) err else "${comeInfo.fund_name ?: "--"}(${comeInfo.fund_code ?: code})  累计收益 ${comeInfo.income?.normal() ?: "--"}"
        }.requestList(code) { list, _ ->
            llIncomes.showRows(list.map { "${it.date ?: "--"}  ${it.income?.normal() ?: "--"}" })
        }.execute()
    }

    private fun requestAllIncomeList() {
        ApiClient.getService(11).requesAllIncomeList()
            .compose(RxSchedulers.io_main())
            .subscribe(object : LoginAwareSubscriber<PublicCumulativeIncomeModel.AllIncomeListReturn>(this, true) {
                override fun _onSubscribe(d: Disposable?) {
                    rxManager.add(d)
                }

                override fun _onNext(t: PublicCumulativeIncomeModel.AllIncomeListReturn) {
                    tvTotal.text = "累计收益 ${t.data?.total_income?.normal() ?: "--"}"
                    val funds = t.data?.list.orEmpty()
                    llIncomes.showRows(funds.map { "${it.fund_name ?: "--"}(${it.fund_code ?: "--"})  ${it.income?.normal() ?: "--"}" }) {
                        ActivityModel(this@PublicCumulativeIncomeActivity).toPublicCumulativeIncomeActivity(funds[it].fund_code ?: "")
                    }
                }

                override fun _onError(message: String, messageCode: String) {}
            })
    }

    override fun onDestroy() {
        rxManager.clear()
        incomeListModel.destroy()
        super.onDestroy()
    }
}
