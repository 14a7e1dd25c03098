package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.OrderPriSucActivity
import com.pelranor.tianlang.mvvm.contract.pri.OrderPrivateInfoContract
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateInfoModel

/**
 * 私募预约进度：预约列表，点击查看预约详情
 */
class OrderPrivateInfoPresenter : OrderPrivateInfoContract.Presenter() {

    private val listData = arrayListOf<OrderPrivateInfoModel.OrderPrivateBean>()
    lateinit var adapter: AdapterOrderPrivate

    fun initRv(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = AdapterOrderPrivate(listData)
        rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val item = listData.getOrNull(position) ?: return@setOnItemClickListener
            mContext.startActivity(Intent(mContext, OrderPriSucActivity::class.java).putExtra("id", item.id ?: ""))
        }
    }

    override fun requestOrderPrivateList(type: String, showDialog: Boolean) {
        mModel.requestOrderPrivateList(type).subscribe(OrderPrivateInfoPresenterRequestOrderPrivateListClosure(showDialog, this, type, mContext))
    }

    fun updateList(list: List<OrderPrivateInfoModel.OrderPrivateBean>?) {
        listData.clear()
        list?.let { listData.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    class AdapterOrderPrivate(data: List<OrderPrivateInfoModel.OrderPrivateBean>) :
            BaseQuickAdapter<OrderPrivateInfoModel.OrderPrivateBean, BaseViewHolder>(R.layout.order_record_item, data) {
        override fun convert(helper: BaseViewHolder, item: OrderPrivateInfoModel.OrderPrivateBean) {
            helper.setText(R.id.tvOrderName, item.f_name ?: "--")
                    .setText(R.id.tvAsset, "${item.amount ?: "--"}万元")
                    .setText(R.id.tvOrderType, item.type ?: "--")
                    .setText(R.id.tvOrderContractStatus, item.op_s ?: "--")
                    .setText(R.id.tvOrderTime, "预约时间：${item.op_date ?: "--"}")
        }
    }
}
