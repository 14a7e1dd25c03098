package com.pelranor.tianlang.mvvm.view.mine.pub

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicSaleAcco
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicSaleListModel
import com.pelranor.tianlang.mvvm.view.pub.FundRedemptionActivity
import kotlinx.android.synthetic.main.activity_public_sale_list.*

/**
 * 基金赎回：列出该基金在各交易账户的持有份额，选一个账户进入赎回
 */
class PublicSaleListActivity : TLBaseActivity() {

    private val model = PublicSaleListModel()
    private var code = ""
    private var fundType = ""
    private val accos = ArrayList<PublicSaleAcco>()
    private val adapter = PublicSaleAccoAdapter(accos)

    override fun getContentRes(): Int = R.layout.activity_public_sale_list

    override fun initDatas() {
        code = intent?.getStringExtra("code") ?: ""
    }

    override fun initViews() {
        fetchTlTitle?.text = getString(R.string.public_sale_list_title)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun setListener() {
        adapter.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val acco = accos.getOrNull(position) ?: return@setOnItemClickListener
            val intent = Intent(this, FundRedemptionActivity::class.java)
            intent.putExtra("f_code", code)
            intent.putExtra("t_acco", acco.t_acco)
            intent.putExtra("fundType", fundType)
            toActivity(intent)
        }
    }

    override fun doHttp() {
        model.requestList(code) { bean, msg ->
            if (bean == null) {
                tvMsg.text = msg
            } else {
                tvMsg.text = ""
                tvFundName.text = bean.fund_name
                fundType = bean.fund_type ?: ""
                accos.clear()
                accos.addAll(bean.accos ?: emptyList())
                adapter.notifyDataSetChanged()
            }
        }.execute()
    }

    /**
     * 赎回成功后刷新份额
     */
    fun update() {
        doHttp()
    }

    override fun onDestroy() {
        model.destroy()
        super.onDestroy()
    }
}
