package com.pelranor.tianlang.mvvm.view.pub

import android.app.Activity
import com.pelranor.tianlang.listener.OnDxClickListener
import kotlinx.android.synthetic.main.activity_common_login_pwd.*

/**
 * 输入交易密码页（activity_common_login_pwd）共有的设置：密码输入框、标题，取消/确定/忘记交易密码的点击
 */
fun Activity.initTradePwdViews(listener: OnDxClickListener) {
    etAPPwd.setHint("请输入6位交易密码")
    etAPPwd.setEditTextDefaultConfig()
    etAPPwd.setInputTypePwd()
    tvTitle.text = "请输入交易密码"
    tvContent2.text = "忘记交易密码？"
    tvCancel.setOnClickListener(listener)
    tvConfirm.setOnClickListener(listener)
    tvContent2.setOnClickListener(listener)
}
