package com.pelranor.tianlang.mvvm.view.pub

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.WebViewActivity
import com.pelranor.tianlang.mvvm.model.pub.SelectedProductsBean
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.vm.pub.FundInvestmentCollegePresenter
import kotlinx.android.synthetic.main.activity_fund_investment_college.*

/**
 * 定投商学院：精选定投（前几项），更多进入精选定投列表
 */
class FundInvestmentCollegeActivity : TLBaseActivityP<FundInvestmentCollegePresenter>() {

    private val listData = ArrayList<SelectedProductsBean>()
    private val adapter = FundInvestmentCollegePresenter.AdapterSelectedProducts(listData)

    override fun fetchPresenter(): FundInvestmentCollegePresenter =
        FundInvestmentCollegePresenter(object : FundInvestmentCollegePresenter.Delegate {
            override fun onSelectedProducts(list: ArrayList<SelectedProductsBean>) {
                listData.clear()
                listData.addAll(list)
                adapter.notifyDataSetChanged()
            }

            override fun onErr(msg: String) {
                showErrAlert(msg)
            }

            override fun onMsg(msg: String) {
                showMsgAlert(msg)
            }
        })

    override fun getContentRes(): Int = R.layout.activity_fund_investment_college

    override fun initDatas() {}

    override fun initViews() {
        fetchTlTitle?.text = getString(R.string.fund_investment_college_title)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun setListener() {
        tvMore.setOnClickListener {
            toActivity(SelectedProductsActivity::class.java)
        }
        adapter.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val item = listData.getOrNull(position) ?: return@setOnItemClickListener
            if (item.link_url.isNullOrEmpty()) {
                if (!item.fund_code.isNullOrEmpty()) {
                    val intent = Intent(applicationContext, PublicDetailActivity::class.java)
                    intent.putExtra("code", item.fund_code)
                    toActivity(intent)
                }
            } else {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", item.link_url)
                startActivity(intent)
            }
        }
    }

    override fun doHttp() {
        tlPresenter?.http(true)
    }
}
