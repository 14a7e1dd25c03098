package com.pelranor.tianlang.mvvm.view.pub.detail

import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.pub.detail.AllFundOfOneStockContract
import com.pelranor.tianlang.mvvm.model.pub.detail.AllFundOfOneStockModel
import com.pelranor.tianlang.mvvm.view.pub.showRows
import kotlinx.android.synthetic.main.activity_all_fund_of_one_stock.*

/**
 * 单只股票下的全部基金：各基金占该股票持股的比例、占基金持仓的比例（由持基诊断的重仓股带入）
 */
class AllFundOfOneStockActivity : TLBaseActivity(), AllFundOfOneStockContract.View {

    override fun getContentRes(): Int = R.layout.activity_all_fund_of_one_stock

    override fun initDatas() {}

    override fun initViews() {
        setJTitle("持有该股票的基金")
        tvFundTip.text = intent.getStringExtra("fundTip") ?: ""
        tvStockTip.text = intent.getStringExtra("stockTip") ?: ""
        llFunds.showRows((intent.getSerializableExtra("fund_list") as? ArrayList<*>)?.filterIsInstance<AllFundOfOneStockModel.AllFundOfOneStockCustomBean>()
            ?.map { "${it.fundName}(${it.fundCode})  ${it.shareHoldingPercentage}  ${it.positionPercentage}" })
    }

    override fun setListener() {}

    override fun onErr(msg: String, msgCode: String) {
        AlertModel().showTopAlert(msg)
    }

    override fun onMsg(msg: String, msgCode: String) {
        AlertModel().showTopAlert(msg)
    }
}
