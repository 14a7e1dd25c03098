package com.pelranor.tianlang.mvvm.view.mine.dividend

import android.app.Activity
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.mvvm.model.mine.dividend.DividendChangeTypeModel
import kotlinx.android.synthetic.main.activity_dividend_change_type.*

/**
 * description ：公募分红方式修改（输入交易密码后改为另一种分红方式）
 */
class DividendChangeTypeActivity : TLBaseActivity() {

    private val model = DividendChangeTypeModel()
    private var dividendType = ""
    private var fundName = ""
    private var effectDate = ""
    private var fundCode = ""
    private var tAcco = ""

    override fun getContentRes(): Int {
        return R.layout.activity_dividend_change_type
    }

    override fun initDatas() {
        dividendType = intent?.getStringExtra("dividend_type") ?: ""
        fundName = intent?.getStringExtra("fund_name") ?: ""
        effectDate = intent?.getStringExtra("date") ?: ""
        fundCode = intent?.getStringExtra("fund_code") ?: ""
        tAcco = intent?.getStringExtra("t_acco") ?: ""
    }

    override fun initViews() {
        fetchTlTitle?.text = getString(R.string.dividend_change_type_title)
        tvFundName.text = fundName
        tvCurrentType.text = if (dividendType == "1") "现金分红" else "红利再投资"
        tvTargetType.text = if (dividendType == "1") "红利再投资" else "现金分红"
        tvEffectDate.text = effectDate
    }

    override fun setListener() {
        btnConfirm.setOnClickListener {
            val pwd = etPwd.text.toString()
            if (pwd.isEmpty()) {
                tvErr.text = getString(R.string.dividend_trade_pwd_empty)
                return@setOnClickListener
            }
            // 改为与当前相反的分红方式
            val type = when (dividendType) {
                "1" -> "0"
                "0" -> "1"
                else -> ""
            }
            model.requestPublicFundWay(pwd, fundCode, tAcco, type) { isSuc, err ->
                if (isSuc) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    tvErr.text = err
                }
            }.execute()
        }
    }

    override fun onDestroy() {
        model.destroy()
        super.onDestroy()
    }
}
