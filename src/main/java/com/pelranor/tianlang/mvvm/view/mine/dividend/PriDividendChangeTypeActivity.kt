package com.pelranor.tianlang.mvvm.view.mine.dividend

import android.app.Activity
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.vm.mine.dividend.PriDividendChangeTypePresenter
import kotlinx.android.synthetic.main.activity_pri_dividend_change_type.*

/**
 * description ：私募分红方式修改（输入交易密码后改为另一种分红方式）
 */
class PriDividendChangeTypeActivity : TLBaseActivityP<PriDividendChangeTypePresenter>() {

    override fun fetchPresenter(): PriDividendChangeTypePresenter {
        return PriDividendChangeTypePresenter(object : PriDividendChangeTypePresenter.PriDelegate {
            override fun onSuccess() {
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onFail(err: String) {
                showMsgAlert(err)
            }
        })
    }

    override fun getContentRes(): Int {
        return R.layout.activity_pri_dividend_change_type
    }

    override fun initDatas() {
        tlPresenter?.dividendType = intent?.getStringExtra("dividend_type") ?: ""
        tlPresenter?.fundName = intent?.getStringExtra("fund_name") ?: ""
        tlPresenter?.effectDate = intent?.getStringExtra("date") ?: ""
        tlPresenter?.fundCode = intent?.getStringExtra("fund_code") ?: ""
        tlPresenter?.tAcco = intent?.getStringExtra("t_acco") ?: ""
    }

    override fun initViews() {
        fetchTlTitle?.text = getString(R.string.dividend_change_type_title)
        tvFundName.text = tlPresenter?.fundName
        val current = tlPresenter?.dividendType
        tvCurrentType.text = if (current == "1") "现金分红" else "红利再投资"
        tvTargetType.text = if (current == "1") "红利再投资" else "现金分红"
        tvEffectDate.text = tlPresenter?.effectDate
    }

    override fun setListener() {
        btnConfirm.setOnClickListener {
            val pwd = etPwd.text.toString()
            if (pwd.isEmpty()) {
                showMsgAlert(getString(R.string.dividend_trade_pwd_empty))
                return@setOnClickListener
            }
            tlPresenter?.publicFundWay(true, pwd)
        }
    }
}
