package com.pelranor.tianlang.mvvm.view.pub.detail

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.pub.detail.HolderStockBean
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.vm.pub.detail.HolderStockPresenter
import com.pelranor.tianlang.views.jdialog.SinglePickerDialog
import kotlinx.android.synthetic.main.activity_holder_stock.*

/**
 * 重仓股变动：按报告期查看增持与减持的股票
 */
class HolderStockActivity : TLBaseActivityP<HolderStockPresenter>() {

    private val buyData = ArrayList<HolderStockBean>()
    private val buyAdapter = AdapterHolderStock(buyData)
    private val sellData = ArrayList<HolderStockBean>()
    private val sellAdapter = AdapterHolderStock(sellData)

    override fun fetchPresenter(): HolderStockPresenter = HolderStockPresenter(object : HolderStockPresenter.Delegate {
        override fun onDate(date: String) {
            tvDate.text = date
        }

        override fun onData(buy: ArrayList<HolderStockBean>, sell: ArrayList<HolderStockBean>) {
            buyData.clear()
            buyData.addAll(buy)
            buyAdapter.notifyDataSetChanged()
            sellData.clear()
            sellData.addAll(sell)
            sellAdapter.notifyDataSetChanged()
        }

        override fun onErr(msg: String) {
            showErrAlert(msg)
        }

        override fun onMsg(msg: String) {
            showMsgAlert(msg)
        }
    })

    override fun getContentRes(): Int = R.layout.activity_holder_stock

    override fun initDatas() {
        tlPresenter?.code = intent?.getStringExtra("code") ?: ""
    }

    override fun initViews() {
        fetchTlTitle?.text = getString(R.string.holder_stock_title)
        rvBuy.layoutManager = LinearLayoutManager(this)
        rvBuy.adapter = buyAdapter
        rvSell.layoutManager = LinearLayoutManager(this)
        rvSell.adapter = sellAdapter
    }

    override fun setListener() {
        tvDate.setOnClickListener {
            val date = tlPresenter?.date ?: return@setOnClickListener
            if (date.isNotEmpty()) {
                SinglePickerDialog(this@HolderStockActivity, date) { _, selected ->
                    tlPresenter?.onSelectedDate(selected)
                }.show()
            }
        }
    }

    override fun doHttp() {
        tlPresenter?.http(true)
    }
}

/**
 * 增持 / 减持股票列表：股票名称、持股数、占净值比
 */
class AdapterHolderStock(data: List<HolderStockBean>) :
    BaseQuickAdapter<HolderStockBean, BaseViewHolder>(R.layout.item_holder_stock, data) {

    override fun convert(helper: BaseViewHolder, item: HolderStockBean) {
        helper.setText(R.id.tvName, item.secuAbbr)
        helper.setText(R.id.tvShares, item.sharesHolding)
        helper.setText(R.id.tvRatio, item.ratioInNV)
    }
}
