package com.pelranor.tianlang.mvvm.view.mine.pub

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicSaleAcco
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicSaleBean
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.view.pub.FundConversionActivity
import com.pelranor.tianlang.mvvm.vm.mine.pub.FundTransformPresenter
import kotlinx.android.synthetic.main.activity_fund_transform_list.*

/**
 * 基金转换：列出该基金在各交易账户的持有份额，选一个账户进入基金转换
 */
class FundTransformListActivity : TLBaseActivityP<FundTransformPresenter>() {

    private val accos = ArrayList<PublicSaleAcco>()
    private val adapter = PublicSaleAccoAdapter(accos)

    override fun fetchPresenter(): FundTransformPresenter {
        return FundTransformPresenter(object : FundTransformPresenter.Delegate {
            override fun onData(data: PublicSaleBean) {
                tvFundName.text = data.fund_name
                accos.clear()
                accos.addAll(data.accos ?: emptyList())
                adapter.notifyDataSetChanged()
            }

            override fun onErr(msg: String) {
                showErrAlert(msg)
            }

            override fun onMsg(msg: String) {
                showMsgAlert(msg)
            }
        })
    }

    override fun getContentRes(): Int = R.layout.activity_fund_transform_list

    override fun initDatas() {
        tlPresenter?.code = intent?.getStringExtra("code") ?: ""
    }

    override fun initViews() {
        fetchTlTitle?.text = getString(R.string.fund_transform_list_title)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun setListener() {
        adapter.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val acco = accos.getOrNull(position) ?: return@setOnItemClickListener
            val intent = Intent(this, FundConversionActivity::class.java)
            intent.putExtra("f_code", tlPresenter?.code)
            intent.putExtra("fund_name", tlPresenter?.fundData?.fund_name)
            intent.putExtra("t_acco", acco.t_acco)
            toActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // 转换后回到此页时刷新份额
        if (tlPresenter?.isFirst == false) {
            tlPresenter?.http(false)
        }
        tlPresenter?.isFirst = false
    }

    override fun doHttp() {
        tlPresenter?.http(true)
    }

    /** 转换成功后由转换页调用，刷新份额 */
    fun update() {
        tlPresenter?.http(false)
    }
}

/**
 * 交易账户及其可用份额
 */
class PublicSaleAccoAdapter(data: List<PublicSaleAcco>) :
    BaseQuickAdapter<PublicSaleAcco, BaseViewHolder>(R.layout.item_public_sale_acco, data) {

    override fun convert(helper: BaseViewHolder, item: PublicSaleAcco) {
        helper.setText(R.id.tvBankName, item.bank_name)
        helper.setText(R.id.tvShare, item.enable_shares)
    }
}
