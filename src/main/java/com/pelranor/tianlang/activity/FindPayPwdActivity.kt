package com.pelranor.tianlang.activity

import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel

/**
 * 找回交易密码：转入重置交易密码流程（验证身份证与短信验证码后重设）
 */
class FindPayPwdActivity : TLBaseActivity() {

    override fun getContentRes(): Int {
        return R.layout.activity_find_pay_pwd
    }

    override fun initDatas() {
    }

    override fun initViews() {
        ActivityModel(this).toForgotTradePwdActivity()
        finish()
    }

    override fun setListener() {
    }
}
