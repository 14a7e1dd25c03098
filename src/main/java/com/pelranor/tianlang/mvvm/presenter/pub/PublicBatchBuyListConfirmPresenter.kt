package com.pelranor.tianlang.mvvm.presenter.pub

import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pub.PublicBatchBuyListConfirmContract
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListPlanModel
import com.pelranor.tianlang.views.MaxHeightRecyclerView

/**
 * 投资者确认书：列出风险等级超出投资者风险承受能力的基金，确认后去支付
 */
class PublicBatchBuyListConfirmPresenter : PublicBatchBuyListConfirmContract.Presenter() {

    /** 批量购买的全部基金（确认后一并支付） */
    var listFundSource: ArrayList<PublicBatchBuyListPlanModel.FundBeanCustom> = ArrayList()

    /** 风险不匹配、需要确认的基金 */
    val listFund: ArrayList<PublicBatchBuyListPlanModel.FundBeanCustom> = ArrayList()

    /** 导航栏是否显示（影响列表的最大高度） */
    var isNavBarVisible = false

    lateinit var adapterFund: AdapterFundListConfirm

    fun initRvFund(rvFund: RecyclerView) {
        rvFund.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterFund = AdapterFundListConfirm(listFund)
        rvFund.adapter = adapterFund
    }

    /**
     * 列表超出一屏时限制其高度，底部说明与按钮始终可见
     */
    fun setRVMaxHeight(rvFund: MaxHeightRecyclerView, maxHeight: Int, rlAll: RelativeLayout) {
        rvFund.setmMaxHeight(maxHeight)
        rlAll.requestLayout()
    }

    class AdapterFundListConfirm(data: MutableList<PublicBatchBuyListPlanModel.FundBeanCustom>) :
        BaseQuickAdapter<PublicBatchBuyListPlanModel.FundBeanCustom, BaseViewHolder>(R.layout.item_batch_buy_list_confirm, data) {

        override fun convert(helper: BaseViewHolder, item: PublicBatchBuyListPlanModel.FundBeanCustom) {
            helper.setText(R.id.tvName, item.name)
                .setText(R.id.tvCode, item.code)
                .setText(R.id.tvRiskLevel, item.riskLevel)
        }
    }
}
