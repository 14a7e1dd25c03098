package com.pelranor.tianlang.mvvm.vm.pub

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.pub.FundInvestmentCollegeModel
import com.pelranor.tianlang.mvvm.model.pub.SelectedProductsBean
import com.pelranor.tianlang.mvvm.view.pub.FundInvestmentCollegeActivity
import com.pelranor.tianlang.mvvm.vm.BaseDelegate
import com.pelranor.tianlang.mvvm.vm.BasePresenter

/**
 * 定投商学院：精选定投
 */
class FundInvestmentCollegePresenter(val delegate: Delegate) : BasePresenter<FundInvestmentCollegeModel>() {

    override fun fetchModel(): FundInvestmentCollegeModel = FundInvestmentCollegeModel()

    override fun http(loading: Boolean) {
        show(loading, FundInvestmentCollegeActivity::class.java)
        tlModel.requestSelectedProducts { list, err ->
            handle2(list != null, FundInvestmentCollegeActivity::class.java)
            if (list != null) {
                delegate.onSelectedProducts(list)
            } else {
                delegate.onMsg(err)
            }
        }.execute()
    }

    interface Delegate : BaseDelegate {
        fun onSelectedProducts(list: ArrayList<SelectedProductsBean>)
    }

    /**
     * 精选定投列表
     */
    class AdapterSelectedProducts(data: List<SelectedProductsBean>) :
        BaseQuickAdapter<SelectedProductsBean, BaseViewHolder>(R.layout.item_selected_products, data) {

        override fun convert(helper: BaseViewHolder, item: SelectedProductsBean) {
            helper.setText(R.id.tvFundName, item.fund_name ?: "")
            helper.setText(R.id.tvFundCode, item.fund_code ?: "")
        }
    }
}
