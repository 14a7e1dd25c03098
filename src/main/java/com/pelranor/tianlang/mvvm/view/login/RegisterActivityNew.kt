package com.pelranor.tianlang.mvvm.view.login

import android.content.Intent
import android.text.Editable
import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.RegisterSucceedActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.login.RegisterContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.login.LoginModel
import com.pelranor.tianlang.mvvm.presenter.login.RegisterPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.utils.Sha1Utils
import com.pelranor.tianlang.views.CommonInputLayoutEditText
import kotlinx.android.synthetic.main.activity_register_new.*

/*
 * 类功能:手机号注册页面
*/
class RegisterActivityNew : TLBaseActivity2<RegisterPresenter, LoginModel>(), RegisterContract.View {

    override fun getContentRes(): Int {
        return R.layout.activity_register_new
    }

    override fun initPresenter() {
        getMPresenter()?.setVM(this, mModel)
    }

    override fun initDatas() {
        fetchTlTitle?.text = "注册"
        getMPresenter()?.codeMobile = intent?.getStringExtra("mobile") ?: ""
    }

    override fun initViews() {
        tvPrivacy.text = "请您阅读并同意《用户注册协议》及《隐私政策》"
        etCodeAccount.setHint("手机号")
        etCodeAccount.setEditTextDefaultConfig()
        etCodeAccount.setInputTypePhone()
        etCodePwd.setHint("登录密码（6-16位数字、字母）")
        etCodePwd.setEditTextDefaultConfig()
        etCodePwd.setInputTypePwd()
        etCodeCode.setHint("请输入6位短信验证码")
        etCodeCode.setEditTextDefaultConfig()
        etCodeCode.setInputTypeCode6()
        etCodeCode.setEnableClose(false)
        tvCodeGetCode.text = "发送验证码"
        getMPresenter()?.keepLoginBtnNotOver(rootView, llLoginContent)
    }

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                /*发送验证码*/
                R.id.tvCodeGetCode -> if (getMPresenter()!!.checkCodeSendCodeConditionWithTip()) {
                    getMPresenter()?.requesAccountExist(getMPresenter()!!.codeMobile, "", false, true)
                }
                /*注册*/
                R.id.tvCodeLogin -> if (getMPresenter()!!.checkCodeLoginConditionWithTip()) {
                    getMPresenter()?.requesRegisterOrLogin(getMPresenter()!!.codeMobile, getMPresenter()!!.codeCode,
                            Sha1Utils.getSha1(getMPresenter()!!.codePwd), false, true)
                }
            }
        }
    }

    private fun listener(type: String, changed: (String) -> Unit) = object : CommonInputLayoutEditText.CommonEditTextListener {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            changed(s.toString())
        }

        override fun onFocusChange(hasFocus: Boolean) {
            getMPresenter()?.onFocusChangeTip(type, hasFocus)
        }

        override fun onClear() {}
    }

    override fun setListener() {
        val p = getMPresenter()!!
        etCodeAccount.setCommonEditTextListener(listener(p.ET_TYPE_CODE_ACCOUNT) { p.onEtCodeMobileChanged(it) })
        etCodePwd.setCommonEditTextListener(listener(p.ET_TYPE_CODE_PWD) { p.onEtCodePwdChanged(it) })
        etCodeCode.setCommonEditTextListener(listener(p.ET_TYPE_CODE_CODE) { p.onEtCodeCodeChanged(it) })
        etCodeAccount.et.setText(p.codeMobile)
        tvCodeGetCode.setOnClickListener(onDxClickListener)
        tvCodeLogin.setOnClickListener(onDxClickListener)
        ivPrivacy.setOnClickListener {
            ivPrivacy.isSelected = !ivPrivacy.isSelected
            p.hasSelectedPrivacyTip = ivPrivacy.isSelected
            p.checkCodeLoginCondition()
        }
    }

    override fun canCodeLogin(canCodeLogin: Boolean) {
        tvCodeLogin.isSelected = canCodeLogin
    }

    override fun errorCodeTip(visible: Boolean, errTip: String) {
        if (visible) {
            showToastLong(errTip)
        }
    }

    override fun handleSendCode(tvSendCodeEnable: Boolean, etCodeMobileEnable: Boolean, content: String) {
        tvCodeGetCode.isEnabled = tvSendCodeEnable
        tvCodeGetCode.text = content
        etCodeAccount.et.isEnabled = etCodeMobileEnable
    }

    /** 未注册的手机号发送注册验证码,已注册的去登录 */
    override fun returnAccountExist(accountExistBean: LoginModel.AccountExistBean, isLoginCheck: Boolean) {
        if (accountExistBean.cus_parent_id == null) {
            getMPresenter()?.requesLoginCode(getMPresenter()!!.codeMobile, "", "register", false)
        } else {
            DialogManager.getInstance().showDialog(this, "温馨提示", "此手机号已注册，请您登录", true, false, object : CommonDialog.OnClickListener {
                override fun onSure() {
                    ActivityModel(this@RegisterActivityNew).toLoginActivityNew(false, getMPresenter()!!.codeMobile)
                    finish()
                }

                override fun onCancel() {}
            }, "立即登录", "取消")
        }
    }

    override fun returnLoginCode(any: Any) {
        etCodeCode.et.requestFocus()
    }

    override fun returnRegisterOrLogin(loginReturn: LoginModel.LoginReturn) {
        startActivity(Intent(this, RegisterSucceedActivity::class.java).putExtra("back_name", "login"))
        finish()
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
