package com.pelranor.tianlang.mvvm.view.mine.safe

import android.content.Intent
import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.AboutActivity
import com.pelranor.tianlang.activity.user_info.ChangeMobileEmailActivity
import com.pelranor.tianlang.activity.user_info.TLAcountActivity
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.mvvm.contract.mine.safe.SettingContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.safe.SettingModel
import com.pelranor.tianlang.mvvm.model.pub.CommonLoginPwdModel
import com.pelranor.tianlang.mvvm.presenter.mine.safe.SettingPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.mvvm.view.pub.CommonLoginPwdActivity
import kotlinx.android.synthetic.main.activity_setting.*

/**
 * 设置：账号、修改登录密码（先校验登录密码）、更换手机号/邮箱、手势与指纹密码、关于
 */
class SettingActivity : TLBaseActivity2<SettingPresenter, SettingModel>(), SettingContract.View {

    override fun getContentRes(): Int = R.layout.activity_setting

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_setting))
        unlockView.setActivityRef(this)
    }

    override fun onResume() {
        super.onResume()
        unlockView.setChangedText()
    }

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvAccount -> startActivity(Intent(this@SettingActivity, TLAcountActivity::class.java))
                R.id.tvChangeLoginPwd -> startActivity(Intent(this@SettingActivity, CommonLoginPwdActivity::class.java)
                        .putExtra("to_login_pwd_type", "to_login_pwd_type_change_login_password")
                        .putExtra("to_login_pwd_data", CommonLoginPwdModel.CheckLoginPwdParcelable()))
                R.id.tvChangeMobile -> startActivity(Intent(this@SettingActivity, ChangeMobileEmailActivity::class.java).putExtra("type", "phone"))
                R.id.tvChangeEmail -> startActivity(Intent(this@SettingActivity, ChangeMobileEmailActivity::class.java).putExtra("type", "mail"))
                R.id.tvAbout -> startActivity(Intent(this@SettingActivity, AboutActivity::class.java))
            }
        }
    }

    override fun setListener() {
        listOf(tvAccount, tvChangeLoginPwd, tvChangeMobile, tvChangeEmail, tvAbout).forEach { it.setOnClickListener(onDxClickListener) }
        /*登录密码校验通过后去设置新的登录密码*/
        mRxManager.on("check_login_pwd_succ_change_login_password") { pwd: String ->
            startActivity(Intent(this, ResetLoginPwdActivity::class.java).putExtra("pwd", pwd))
        }
        mRxManager.on("check_login_pwd_error_change_login_password") { errorMsg: CommonModel.ErrorMsg -> handleMsg(errorMsg) }
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
