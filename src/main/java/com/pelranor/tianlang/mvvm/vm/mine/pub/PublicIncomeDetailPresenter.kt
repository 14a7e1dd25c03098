package com.pelranor.tianlang.mvvm.vm.mine.pub

import com.pelranor.tianlang.mvvm.model.mine.pub.PublicIncomeDetailBean
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicIncomeDetailModel
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicIncomeDetailMoneyNoConfirm
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicIncomeDetailActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter

/**
 * 公募 - 我的持仓详情：请求持仓、确认中的资金和图上的买卖点，交给页面（买卖点画到净值图上）
 */
class PublicIncomeDetailPresenter(val delegate: Delegate) : BasePresenter<PublicIncomeDetailModel>() {

    var code: String = ""

    override fun fetchModel(): PublicIncomeDetailModel = PublicIncomeDetailModel()

    override fun http(isSuc: Boolean) {
        show(isSuc, PublicIncomeDetailActivity::class.java)
        tlModel.requestDetail(code) { bean, _ -> bean?.let { delegate.onDetail(it) } }
            .requestInSure(code) { bean, _ -> bean?.let { delegate.onNoConfirm(it) } }
            .requestDescPoints(code, PublicIncomeDetailPresenterOnChartClosure1x1(this)).execute()
    }

    /** 切换图表的时间区间后重新取买卖点 */
    fun onSwitchCycleDate(index: Int) {
        show(true, PublicIncomeDetailActivity::class.java)
        tlModel.requestDescPoints(code, PublicIncomeDetailPresenterOnChartClosure3x1(this)).execute()
    }

    interface Delegate {
        fun onDetail(bean: PublicIncomeDetailBean)
        fun onNoConfirm(bean: PublicIncomeDetailMoneyNoConfirm)
        fun onChartBuyPoints(buy: ArrayList<String>)
        fun onChartSalePoints(sale: ArrayList<String>)
        fun onMsg(msg: String)
    }
}
