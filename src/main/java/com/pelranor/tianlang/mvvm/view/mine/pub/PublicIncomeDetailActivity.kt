package com.pelranor.tianlang.mvvm.view.mine.pub

import android.content.Intent
import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.color.fetchColor
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicIncomeDetailBean
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicIncomeDetailMoneyNoConfirm
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.view.mine.dividend.DividendSettingsActivity
import com.pelranor.tianlang.mvvm.vm.mine.pub.PublicIncomeDetailPresenter
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.tlview.getJColor
import kotlinx.android.synthetic.main.activity_public_income_detail.*

/**
 * 公募持仓详情，intent 里 "code" 为基金代码：持有金额、累计收益、份额、确认中金额；净值图上标出买入、卖出点；可去买入，或去赎回/转换
 */
class PublicIncomeDetailActivity : TLBaseActivityP<PublicIncomeDetailPresenter>() {

    override fun getContentRes(): Int = R.layout.activity_public_income_detail

    override fun fetchPresenter(): PublicIncomeDetailPresenter = PublicIncomeDetailPresenter(object : PublicIncomeDetailPresenter.Delegate {
        override fun onDetail(bean: PublicIncomeDetailBean) {
            tvFundName.text = "${bean.fund_name ?: "--"}(${bean.fund_code ?: tlPresenter?.code})"
            tvCapital.text = "持有金额 ${bean.capital?.normal() ?: "--"}"
            val income = bean.income ?: ""
            tvIncome.text = "累计收益 ${if (income.isEmpty()) "--" else income.normal().formatToPositive()}"
            tvIncome.setTextColor(fetchColor(income))
            tvShares.text = "持有份额 ${bean.shares?.normal() ?: "--"}"
        }

        override fun onNoConfirm(bean: PublicIncomeDetailMoneyNoConfirm) {
            tvNoConfirm.text = "确认中金额 ${bean.balance?.normal() ?: "--"}"
        }

        override fun onChartBuyPoints(buy: ArrayList<String>) {
            onAsync(PublicIncomeDetailActivityFetchPresenterHandleChartPointsClosure1x1(lineChart, buy, getJColor(R.color.tl_color_red), "买", this@PublicIncomeDetailActivity))
        }

        override fun onChartSalePoints(sale: ArrayList<String>) {
            onAsync(PublicIncomeDetailActivityFetchPresenterHandleChartPointsClosure1x1(lineChart, sale, getJColor(R.color.tl_color_green), "卖", this@PublicIncomeDetailActivity))
        }

        override fun onMsg(msg: String) {
            DialogManager.getInstance().showDialogCommon(this@PublicIncomeDetailActivity, "温馨提示", msg, false, false,
                PublicIncomeDetailActivityRequestDate_onErrorClosure2x1(), "确定")
        }
    })

    override fun initDatas() {
        tlPresenter?.code = intent?.getStringExtra("code") ?: ""
    }

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_public_income_detail))
    }

    override fun setListener() {
        tvBuy.setOnClickListener { ActivityModel(this).toBuyFund(tlPresenter?.code ?: "") }
        tvShareDetail.setOnClickListener {
            startActivity(Intent(this, PublicShareDetailActivity::class.java).putExtra("code", tlPresenter?.code ?: ""))
        }
        tvDividend.setOnClickListener {
            startActivity(Intent(this, DividendSettingsActivity::class.java).putExtra("fund_code", tlPresenter?.code ?: ""))
        }
        tvRedemption.setOnClickListener {
            DialogManager.getInstance().showDialogCommon(this, "温馨提示",
                "您可以使用转换功能，选择其他心仪的基金产品，用基金转换可以节省您的时间和费用成本，赶快去试试吧！",
                true, false, PublicIncomeDetailActivitySetListenerDialogCommonClosure8x1(this), "基金转换", "继续赎回")
        }
    }

    override fun doHttp() {
        tlPresenter?.http(true)
    }

    /** 买入、赎回、转换、撤单后由交易页调用，重新取数据 */
    fun update() {
        lineChart.clearData().build()
        tlPresenter?.http(false)
    }

    /** 切换图表时间区间 */
    fun fetchChartAndSPointData(index: Int) {
        lineChart.clearData().build()
        tlPresenter?.onSwitchCycleDate(index)
    }

    /** 买卖点画好后，有点时显示图例 */
    fun handleChartPointsDesc() {
        llChartDesc.visibility = if (lineChart.hasDesc()) View.VISIBLE else View.GONE
    }
}
