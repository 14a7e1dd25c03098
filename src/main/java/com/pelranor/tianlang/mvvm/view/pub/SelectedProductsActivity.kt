package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.pub.SelectedProductsBean
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.vm.pub.SelectedProductsPresenter
import kotlinx.android.synthetic.main.activity_selected_products.*
import java.util.ArrayList

/**
 * 精选定投列表（分页加载）
 */
class SelectedProductsActivity : TLBaseActivityP<SelectedProductsPresenter>() {

    private val listData = ArrayList<SelectedProductsBean>()

    override fun fetchPresenter(): SelectedProductsPresenter = SelectedProductsPresenter(object : SelectedProductsPresenter.Delegate {
        override fun onRefreshList(listData: ArrayList<SelectedProductsBean>) {
            this@SelectedProductsActivity.listData.clear()
            this@SelectedProductsActivity.listData.addAll(listData)
            tlPresenter?.UpdateSelectList()
        }

        override fun onLoadMoreList(listData: ArrayList<SelectedProductsBean>) {
            this@SelectedProductsActivity.listData.addAll(listData)
            tlPresenter?.adapter?.notifyDataSetChanged()
        }

        override fun onSelectedListErr(msg: String) {
            showMsgAlert(msg)
        }
    })

    override fun getContentRes(): Int = R.layout.activity_selected_products

    override fun initDatas() {}

    override fun initViews() {
        fetchTlTitle?.text = getString(R.string.selected_products_title)
        tlPresenter?.initSelectedProductsRV(rv, this, listData)
        tlPresenter?.initFootView(this)
    }

    override fun setListener() {}

    override fun doHttp() {
        tlPresenter?.requestSelectedProducts(true, true)
    }
}
