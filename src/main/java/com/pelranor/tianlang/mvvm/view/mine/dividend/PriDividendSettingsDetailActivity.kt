package com.pelranor.tianlang.mvvm.view.mine.dividend

import android.app.Activity
import android.content.Intent
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.vm.mine.dividend.PriDividendSettingsDetailPresenter
import kotlinx.android.synthetic.main.activity_pri_dividend_settings_detail.*

/**
 * description ：私募分红设置详情（某一交易账户的当前分红方式，可申请修改）
 */
class PriDividendSettingsDetailActivity : TLBaseActivityP<PriDividendSettingsDetailPresenter>() {

    override fun fetchPresenter(): PriDividendSettingsDetailPresenter {
        return PriDividendSettingsDetailPresenter(object : PriDividendSettingsDetailPresenter.PriDelegate {})
    }

    override fun getContentRes(): Int {
        return R.layout.activity_pri_dividend_settings_detail
    }

    override fun initDatas() {
        tlPresenter?.bankName = intent?.getStringExtra("bank_name") ?: ""
        tlPresenter?.dividendType = intent?.getStringExtra("m_type") ?: ""
        tlPresenter?.fundName = intent?.getStringExtra("fund_name") ?: ""
        tlPresenter?.effectDate = intent?.getStringExtra("date") ?: ""
        tlPresenter?.fundCode = intent?.getStringExtra("fund_code") ?: ""
        tlPresenter?.tAcco = intent?.getStringExtra("t_acco") ?: ""
        tlPresenter?.isCurrency = intent?.getBooleanExtra("is_currency", false) ?: false
    }

    override fun initViews() {
        fetchTlTitle?.text = getString(R.string.dividend_settings_title)
        tlPresenter?.initTipDialog(this)

        tvFundName.text = tlPresenter?.fundName
        tvBankName.text = tlPresenter?.bankName
        tvType.text = dividendTypeName(tlPresenter?.dividendType)
        tvEffectDate.text = tlPresenter?.effectDate
    }

    override fun setListener() {
        tvChange.setOnClickListener {
            tlPresenter?.showTipDialog(
                getString(R.string.dividend_change_tip_title),
                getString(R.string.dividend_change_tip_content, dividendTypeName(tlPresenter?.dividendType), tlPresenter?.effectDate ?: "")
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == tlPresenter?.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // 修改已提交，回到分红设置列表刷新
            finish()
        }
    }

    private fun dividendTypeName(type: String?): String = if (type == "1") "现金分红" else "红利再投资"
}
