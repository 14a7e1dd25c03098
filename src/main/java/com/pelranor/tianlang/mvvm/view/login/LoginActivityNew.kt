/*
 * Drives a login screen with two modes: account and password, or mobile plus SMS code, and the
 * second mode also handles registration. Validation, requests and the shared form state live in
 * the LoginPresenter returned by getMPresenter(). Intent extras read in initDatas and onNewIntent
 * choose the starting mode and whether a successful login reopens HomeActivity. Text listeners
 * push each edit into presenter fields, and the presenter calls back through canLogin,
 * canCodeLogin, handleSendCode and the return* methods to update buttons, move focus or switch
 * mode. A successful login ends in handleLogin, which writes the returned user data into
 * MainApplication and SpUtils before this screen closes.
 */
package com.pelranor.tianlang.mvvm.view.login

import android.content.Intent
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.utils.KeyboardUtils
import com.pelranor.commonlibrary.utils.PhoneValidator
import com.pelranor.commonlibrary.utils.SpUtils
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.login.LoginContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.login.LoginModel
import com.pelranor.tianlang.mvvm.presenter.login.LoginPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.utils.PhoneMaskUtils
import com.pelranor.tianlang.utils.Sha1Utils
import com.pelranor.tianlang.utils.ToastHelper
import com.pelranor.tianlang.views.CommonInputLayoutEditText
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import kotlinx.android.synthetic.main.activity_login_new.*

/*
 * 类功能:新的登录页面
*/
class LoginActivityNew : TLBaseActivity2<LoginPresenter, LoginModel>(), LoginContract.View {
    // Time in milliseconds of the last back press that showed the exit toast. At 0 the next press
    // always counts as a first press, and onNewIntent resets it to 0.
    private var exitTime: Long = 0

    override fun getContentRes(): Int {
        return R.layout.activity_login_new
    }

    // Clears the saved password first, then reads three extras: is_register (default false),
    // mobile (default empty) and go_home (default true). For registration the mobile goes into the
    // code form with an empty password, and the method returns early. Otherwise the mobile becomes
    // the account, which setAccountDesensitization may show masked, and account-password mode is
    // selected.
    override fun initDatas() {
        MainApplication.getInstance().savePwd("")
        val isRegister = intent?.getBooleanExtra("is_register", false) ?: false
        val mobile = intent?.getStringExtra("mobile") ?: ""
        val gotoHome = intent?.getBooleanExtra("go_home", true) ?: true
        getMPresenter()?.gotoHome = gotoHome
        if (isRegister) {
            // switchLoginType empties codeMobile and the mobile field when it enters code mode. It
            // must therefore run before the mobile is filled in below, or the field would end up
            // empty.
            switchLoginType(true, true)
            getMPresenter()?.codeMobile = mobile
            etCodeAccount.et.setText(mobile)
            getMPresenter()?.codePwd = ""
            etCodePwd.et.setText("")
            return
        }
        // Both copies get the same value. apAccountUnDesensitization keeps the real account that
        // the login click sends while the field shows a masked form.
        getMPresenter()?.apAccount = mobile
        getMPresenter()?.apAccountUnDesensitization = mobile
        setAccountDesensitization()
        getMPresenter()?.apPwd = ""
        etAPPwd.et.setText("")
        switchLoginType(false, false)
    }

    // Handles a relaunch of the existing instance. It stores the new intent, resets the
    // double-back timer and reapplies go_home. In register mode the code form is prefilled only
    // from an existing apAccount that PhoneValidator.isMobile accepts, so an ID-card account
    // leaves the mobile field empty.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        exitTime = 0
        val isRegister = intent?.getBooleanExtra("is_register", false) ?: false
        val mobile = intent?.getStringExtra("mobile")
        val gotoHome = intent?.getBooleanExtra("go_home", true) ?: true
        getMPresenter()?.gotoHome = gotoHome
        if (isRegister) {
            switchLoginType(true, true)
            /*如果账号登录的账号是手机号码,还是把账号登录的手机号码填入手机注册的手机号码编辑框中*/
            if (!(getMPresenter()?.apAccount.isNullOrEmpty()) && PhoneValidator.isMobile(getMPresenter()?.apAccount)) {
                // The check above already makes sure apAccount is non-empty, which the !! calls
                // here rely on.
                getMPresenter()?.codeMobile = getMPresenter()!!.apAccount
                etCodeAccount.et.setText(getMPresenter()!!.apAccount)
                getMPresenter()?.codePwd = ""
                etCodePwd.et.setText("")
            }
        } else {
            switchLoginType(false, false)
        }
    }

    // Many later calls use !! on getMPresenter(), so they rely on the presenter existing and being
    // bound here to this view and mModel.
    override fun initPresenter() {
        getMPresenter()?.setVM(this, mModel)
    }

    // Both remember-password boxes start from the one presenter flag and default to selected when
    // the presenter is null. The two modes therefore show a single shared setting.
    // keepLoginBtnNotOver receives the root and content views so the presenter can adjust the
    // layout when the keyboard opens.
    override fun initViews() {
        /*记住密码默认勾选*/
        ivAgreements.isSelected = getMPresenter()?.hasSelectedRememberPwd ?: true

        /*手机号验证码登录勾选默认与记住密码勾选相关联*/
        ivCodeAgreements.isSelected = getMPresenter()?.hasSelectedRememberPwd ?: true
        /*设置text*/
        initTv()
        /*设置et*/
        initEt()
        /*保持拉起键盘,注册,登录不重叠*/
        getMPresenter()?.keepLoginBtnNotOver(rootView, llLoginContent)
    }

    // One click handler shared by most buttons, dispatching on the view id. Each request-sending
    // branch first asks a presenter check*WithTip method and does nothing more if it refuses.
    // Passwords are passed through Sha1Utils.getSha1 before they are sent.
    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.ivClose -> {
                    finish()
                }
                R.id.ivService -> {
                    // Opens the support chat page in a web view.
                    toWebView("https://chat.service.example/webchatbot/h5chat.html?sysNum=SYS_NUM_PLACEHOLDER&sourceId=SOURCE_ID_PLACEHOLDER&lang=zh_CN#reloaded")
                }
                /*注册*/
                R.id.tvRegister -> {
                    ActivityModel(this@LoginActivityNew).toRegisterActivityNew()
                }
                /*账号密码登录*/
                R.id.tvAPLogin -> {
                    // While masking is on, the field shows the output of PhoneMaskUtils rather
                    // than the real account. In that case the stored unmasked account is sent, so
                    // a masked phone is sent as the full number.
                    if (getMPresenter()!!.checkAPConditionWithTip()) {
                        val apAccount = etAPAccount.etStr
                        val apPwd = etAPPwd.etStr
                        /*账号脱敏时,使用未脱敏的账号请求登录*/
                        if (getMPresenter()!!.isDesensitization) {
                            getMPresenter()?.requesLogin(getMPresenter()!!.apAccountUnDesensitization, Sha1Utils.getSha1(apPwd), "", true, true)
                        } else {
                            getMPresenter()?.requesLogin(apAccount, Sha1Utils.getSha1(apPwd), "", true, true)
                        }
                    }
                }
                /*手机验证码登录跳转*/
                R.id.tvAPCodeLoginOrRegist -> {
                    switchLoginType(true, false)
                }
                /*忘记密码*/
                R.id.tvAPForgetPwd -> {
                    ActivityModel(this@LoginActivityNew).toForgotPwdPhoneActivity()
                }
                /*发送验证码*/
                R.id.tvCodeGetCode -> {
                    // Both branches validate the mobile and then ask whether the account exists.
                    // The third argument is false in register mode and true in login mode, and
                    // returnAccountExist receives an isLoginCheck flag that selects which outcome
                    // counts as the problem.
                    if (getMPresenter()!!.isRegister) {
                        if (getMPresenter()!!.checkCodeSendCodeConditionWithTip()) {
                            val mobile = etCodeAccount.etStr
                            getMPresenter()?.requesAccountExist(mobile, "", false, true)
                        }
                    } else {
                        if (getMPresenter()!!.checkCodeSendCodeConditionWithTip()) {
                            val mobile = etCodeAccount.etStr
                            getMPresenter()?.requesAccountExist(mobile, "", true, true)
                        }
                    }
                }
                /*验证码登录*/
                R.id.tvCodeLogin -> {
                    /*判定输入框的验证码能否登陆*/
                    if (getMPresenter()!!.checkCodeLoginConditionWithTip()) {
                        val mobile = etCodeAccount.etStr
                        val codePwd = etCodePwd.etStr
                        val codeCode = etCodeCode.etStr
                        // Register mode sends the mobile, the code and the hashed new password to
                        // requesRegisterOrLogin. Plain code login sends the code with an empty
                        // password through requesLogin.
                        if (getMPresenter()!!.isRegister) {
                            /*去注册*/
                            getMPresenter()?.requesRegisterOrLogin(mobile, codeCode, Sha1Utils.getSha1(codePwd), true, true)
                        } else {
                            /*去登陆*/
                            getMPresenter()?.requesLogin(mobile, "", codeCode, false, true)
                        }
                    }
                }
                /*短信未收到验证码*/
                R.id.tvCodeNotReceivedCode -> {
                    ActivityModel(this@LoginActivityNew).toNotReceiveCodeActivity()
                }
                /*去登陆*/
                R.id.tvCodeGoAccountAndPwdLogin -> {
                    switchLoginType(false, false)
                }
            }
        }
    }

    // Toggles the privacy box, mirrors it into the presenter and re-runs both condition checks, so
    // the presenter can recompute whether either form may log in.
    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.ivPrivacy -> {
                ivPrivacy.isSelected = !ivPrivacy.isSelected
                getMPresenter()?.hasSelectedPrivacyTip = ivPrivacy.isSelected
                getMPresenter()?.checkCodeLoginCondition()
                getMPresenter()?.checkAPCondition()
            }
            else -> {}
        }
    }

    /*账号密码登录-----账户---AP=accountpassword*/
    private val etAPAccountChangeListener = object : CommonInputLayoutEditText.CommonEditTextListener {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            getMPresenter()?.onEtAPAccountChanged(s.toString())
            /*账号处于脱敏状态时,如果账号框被修改了,那么就完全清空账号框*/
            if (getMPresenter()!!.isDesensitization) {
                if (etAPAccount.hasFocus()) {
                    // The flag is cleared before setText, so the nested onTextChanged that
                    // setText("") fires skips this branch.
                    getMPresenter()!!.isDesensitization = false
                    getMPresenter()?.apAccount = ""
                    getMPresenter()?.apAccountUnDesensitization = ""
                    etAPAccount.et.setText("")
                }
            }
        }

        override fun onFocusChange(hasFocus: Boolean) {
            getMPresenter()?.onFocusChangeTip(getMPresenter()!!.ET_TYPE_AP_ACCOUNT, hasFocus)
        }

        // Clearing the account field also empties the cached phone, pwd and idcard values in
        // UserInfo.
        override fun onClear() {
            MainApplication.getInstance().userInfo.putString2(UserInfo.Type.phone, "")
            MainApplication.getInstance().userInfo.putString2(UserInfo.Type.pwd, "")
            MainApplication.getInstance().userInfo.putString2(UserInfo.Type.idcard, "")
        }
    }

    /*账号密码登录-----密码---AP=accountpassword*/
    private val etAPPwdChangeListener = object : CommonInputLayoutEditText.CommonEditTextListener {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            getMPresenter()?.onEtAPPwdChanged(s.toString())
        }

        override fun onFocusChange(hasFocus: Boolean) {
            getMPresenter()?.onFocusChangeTip(getMPresenter()!!.ET_TYPE_AP_PWD, hasFocus)
        }

        override fun onClear() {}
    }

    /*验证码登录-----手机号---Code*/
    private val etCodeMobileChangeListener = object : CommonInputLayoutEditText.CommonEditTextListener {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            getMPresenter()?.onEtCodeMobileChanged(s.toString())
        }

        override fun onFocusChange(hasFocus: Boolean) {
            getMPresenter()?.onFocusChangeTip(getMPresenter()!!.ET_TYPE_CODE_ACCOUNT, hasFocus)
        }

        override fun onClear() {}
    }

    /*验证码登录-----密码---Code*/
    private val etCodePwdChangeListener = object : CommonInputLayoutEditText.CommonEditTextListener {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            getMPresenter()?.onEtCodePwdChanged(s.toString())
        }

        override fun onFocusChange(hasFocus: Boolean) {
            getMPresenter()?.onFocusChangeTip(getMPresenter()!!.ET_TYPE_CODE_PWD, hasFocus)
        }

        override fun onClear() {}
    }

    /*验证码登录-----验证码---Code*/
    private val etCodeCodeChangeListener = object : CommonInputLayoutEditText.CommonEditTextListener {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            getMPresenter()?.onEtCodeCodeChanged(s.toString())
        }

        override fun onFocusChange(hasFocus: Boolean) {
            getMPresenter()?.onFocusChangeTip(getMPresenter()!!.ET_TYPE_CODE_CODE, hasFocus)
        }

        override fun onClear() {}
    }

    // Wires each view to its handler. tvAPCodeLoginOrRegist and tvCodeGoAccountAndPwdLogin use
    // lambdas that call switchLoginType directly.
    override fun setListener() {
        ivClose.setOnClickListener(onDxClickListener)
        ivService.setOnClickListener(onDxClickListener)
        tvRegister.setOnClickListener(onDxClickListener)
        tvAPLogin.setOnClickListener(onDxClickListener)
        tvAPCodeLoginOrRegist.setOnClickListener { switchLoginType(true, false) }
        tvAPForgetPwd.setOnClickListener(onDxClickListener)
        etAPAccount.setCommonEditTextListener(etAPAccountChangeListener)
        etAPPwd.setCommonEditTextListener(etAPPwdChangeListener)
        // Each remember-password box writes the shared presenter flag and copies it to the other
        // box, so toggling either one changes both.
        ivAgreements.setOnClickListener {
            ivAgreements.isSelected = !ivAgreements.isSelected
            getMPresenter()?.hasSelectedRememberPwd = ivAgreements.isSelected
            /*两种登录方式的记住密码勾选保持同步*/
            ivCodeAgreements.isSelected = getMPresenter()!!.hasSelectedRememberPwd
        }
        ivCodeAgreements.setOnClickListener {
            ivCodeAgreements.isSelected = !ivCodeAgreements.isSelected
            getMPresenter()?.hasSelectedRememberPwd = ivCodeAgreements.isSelected
            /*两种登录方式的记住密码勾选保持同步*/
            ivAgreements.isSelected = getMPresenter()!!.hasSelectedRememberPwd
        }
        /*获取验证码*/
        tvCodeGetCode.setOnClickListener(onDxClickListener)
        tvCodeLogin.setOnClickListener(onDxClickListener)
        /*密码登录*/
        tvCodeGoAccountAndPwdLogin.setOnClickListener { switchLoginType(false, false) }
        /*短信未收到验证码*/
        tvCodeNotReceivedCode.setOnClickListener(onDxClickListener)
        etCodeAccount.setCommonEditTextListener(etCodeMobileChangeListener)
        etCodePwd.setCommonEditTextListener(etCodePwdChangeListener)
        etCodeCode.setCommonEditTextListener(etCodeCodeChangeListener)
        ivPrivacy.setOnClickListener(onClickListener)
        // Touching the background hides the keyboard. Returning false lets the touch go on to
        // other handlers.
        rootView.setOnTouchListener { _, _ ->
            KeyboardUtils.hideSoftInput(this)
            false
        }
        // Resets the active form from isRegister. Register mode refills the code mobile from the
        // presenter. Otherwise the account is shown through the masking logic. Both paths clear
        // the password.
        if (getMPresenter()!!.isRegister) {
            etCodeAccount.et.setText(getMPresenter()?.codeMobile)
            getMPresenter()?.codePwd = ""
            etCodePwd.et.setText("")
        } else {
            setAccountDesensitization()
            getMPresenter()?.apPwd = ""
            etAPPwd.et.setText("")
        }
    }

    // Builds the agreement sentence with two clickable spans, each opening its document through
    // ActivityModel. The send-code button starts disabled until handleSendCode changes its state
    // and label.
    private fun initTv() {
        SpanUtils.with(tvPrivacy).append("请您阅读并同意").append("《示例金融用户注册协议》").setClickSpan(resources.getColor(R.color.tl_color_blue), false, object : OnDxClickListener {
            override fun onDxClick(v: View) {
                ActivityModel(this@LoginActivityNew).toWebViewRegAgreement()
            }
        }).append("和").append("《示例金融（示例市）投资管理有限公司隐私政策》").setClickSpan(resources.getColor(R.color.tl_color_blue), false, object : OnDxClickListener {
            override fun onDxClick(v: View) {
                ActivityModel(this@LoginActivityNew).toRulePriavte()
            }
        }).create()
        tvCodeGetCode.isEnabled = false
        tvCodeGetCode.text = "发送验证码"
    }

    // Sets the hint, the default config and the input type for each field. The SMS code field gets
    // a six-digit input type and no clear button.
    private fun initEt() {
        etAPAccount.setHint("身份证号/手机号")
        etAPAccount.setEditTextDefaultConfig()
        etAPAccount.setInputTypeCardIdAndPhoneWithAsterisk()
        etAPPwd.setHint("请输入6-16位登录密码")
        etAPPwd.setEditTextDefaultConfig()
        etAPPwd.setInputTypePwd()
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
    }

    // Turns masking on whenever an unmasked account is stored, but never turns it off; only the
    // account text listener does that. A mobile number is shown through maskPhone and an ID card
    // through maskIdCard. Any other account is shown as is but still flagged as masked, so editing
    // it still wipes the field. With no stored account and the flag false, the field is left
    // untouched.
    private fun setAccountDesensitization() {
        if (!getMPresenter()!!.apAccountUnDesensitization.isNullOrEmpty()) {
            getMPresenter()?.isDesensitization = true
        }
        if (getMPresenter()!!.isDesensitization) {
            if (PhoneValidator.isMobile(getMPresenter()!!.apAccountUnDesensitization)) {
                val accountPhone = PhoneMaskUtils.MaskHelper.maskPhone(getMPresenter()!!.apAccountUnDesensitization)
                etAPAccount.et.setText(accountPhone)
            } else if (PhoneValidator.isIdCard(getMPresenter()!!.apAccountUnDesensitization)) {
                val accountPhone = PhoneMaskUtils.MaskHelper.maskIdCard(getMPresenter()!!.apAccountUnDesensitization)
                etAPAccount.et.setText(accountPhone)
            } else {
                etAPAccount.et.setText(getMPresenter()!!.apAccountUnDesensitization)
            }
        }
    }

    /**
    切换登录方式
     * 验证码登录,注册
     */
    private fun switchLoginType(isCodeLogin: Boolean, isRegister: Boolean) {
        // These presenter flags are read again by the click handlers, onMsg and setListener to
        // decide which request to send.
        getMPresenter()?.isCodeLogin = isCodeLogin
        getMPresenter()?.isRegister = isRegister
        // Entering code mode always empties the mobile field, so callers that prefill it must do
        // so after this call. Returning to password mode reapplies masking instead.
        if (isCodeLogin) {
            getMPresenter()?.codeMobile = ""
            etCodeAccount.et.setText("")
        } else {
            setAccountDesensitization()
        }
        if (isCodeLogin) {
            llAccountAndPwdLogin.visibility = View.GONE
            llCodeLogin.visibility = View.VISIBLE
            // Register mode shows the password-and-confirm row and uses top margins of 19, 18 and
            // 17 dp to fit that extra row. Plain code login hides the row and uses 54, 20 and 25
            // dp. Both branches set all three margins because the same views switch back and forth
            // between the two layouts.
            if (isRegister) {
                llCodePwdAndConfirm.visibility = View.VISIBLE
                val llCodeParams = llCodeLogin.layoutParams as LinearLayout.LayoutParams
                llCodeParams.topMargin = DensityUtils.dp2px(19f)
                llCodeLogin.layoutParams = llCodeParams
                val rlCodeParams = rlCodeCode.layoutParams as LinearLayout.LayoutParams
                rlCodeParams.topMargin = DensityUtils.dp2px(18f)
                rlCodeCode.layoutParams = rlCodeParams
                val tvCodeLoginParams = tvCodeLogin.layoutParams as LinearLayout.LayoutParams
                tvCodeLoginParams.topMargin = DensityUtils.dp2px(17f)
                tvCodeLogin.layoutParams = tvCodeLoginParams
                tvCodeLogin.text = "注册/登录"
            } else {
                llCodePwdAndConfirm.visibility = View.GONE
                val llCodeParams = llCodeLogin.layoutParams as LinearLayout.LayoutParams
                llCodeParams.topMargin = DensityUtils.dp2px(54f)
                llCodeLogin.layoutParams = llCodeParams
                val rlCodeParams = rlCodeCode.layoutParams as LinearLayout.LayoutParams
                rlCodeParams.topMargin = DensityUtils.dp2px(20f)
                rlCodeCode.layoutParams = rlCodeParams
                val tvCodeLoginParams = tvCodeLogin.layoutParams as LinearLayout.LayoutParams
                tvCodeLoginParams.topMargin = DensityUtils.dp2px(25f)
                tvCodeLogin.layoutParams = tvCodeLoginParams
                tvCodeLogin.text = "登录"
            }
        } else {
            llAccountAndPwdLogin.visibility = View.VISIBLE
            llCodeLogin.visibility = View.GONE
        }
    }

    // The presenter reports form completeness through the selected state, not the enabled state.
    // The button therefore still takes clicks, and the click handler checks again and shows a tip.
    override fun canLogin(canAPLogin: Boolean) {
        tvAPLogin.isSelected = canAPLogin
    }

    override fun canCodeLogin(canCodeLogin: Boolean) {
        tvCodeLogin.isSelected = canCodeLogin
    }

    // Applies the presenter's send-code state: the button's enabled flag and label, and whether
    // the mobile field can be edited. The field is greyed out with text_color_99 while it is
    // locked.
    override fun handleSendCode(tvSendCodeEnable: Boolean, etCodeMobileEnable: Boolean, content: String) {
        tvCodeGetCode.isEnabled = tvSendCodeEnable
        tvCodeGetCode.text = content
        etCodeAccount.et.isEnabled = etCodeMobileEnable
        etCodeAccount.et.setTextColor(if (etCodeMobileEnable) resources.getColor(R.color.text_color_33) else resources.getColor(R.color.text_color_99))
    }

    override fun errorApTip(visible: Boolean, errTip: String) {
    }

    override fun errorCodeTip(visible: Boolean, errTip: String) {
    }

    // dx_203 shows the message as a long toast unless it is empty. dx_no_mobile offers
    // registration, prefilled with the code mobile in code mode, or in password mode with the
    // account only when it is a mobile number. Any other code goes to handleMsg.
    override fun onMsg(msg: String, msgCode: String) {
        if ("dx_203" == msgCode) {
            if (!msg.isNullOrEmpty()) {
                showToastLong(msg)
            }
        } else if ("dx_no_mobile" == msgCode) {
            DialogManager.getInstance().showDialog(this@LoginActivityNew, "温馨提示", "此手机号暂未注册，请先注册", true, false, object : CommonDialog.OnClickListener {
                override fun onSure() {
                    if (getMPresenter()!!.isCodeLogin) {
                        ActivityModel(this@LoginActivityNew).toRegisterActivityNew(getMPresenter()!!.codeMobile)
                    } else {
                        if (PhoneValidator.isMobile(getMPresenter()!!.apAccount)) {
                            ActivityModel(this@LoginActivityNew).toRegisterActivityNew(getMPresenter()!!.apAccount)
                        } else {
                            ActivityModel(this@LoginActivityNew).toRegisterActivityNew()
                        }
                    }
                }

                override fun onCancel() {}
            }, "立即注册", "取消")
        } else {
            handleMsg(CommonModel.ErrorMsg(msg, msgCode))
        }
    }

    /**
    登录成功返回
     */
    override fun returnLogin(loginBean: LoginModel.LoginBean, rememberPwd: Boolean, userName: String, pwdLogin: Boolean) {
        handleLogin(loginBean, rememberPwd, userName, pwdLogin)
    }

    /**
    注册成功登录返回
     */
    override fun returnRegisterOrLogin(loginReturn: LoginModel.LoginReturn) {
        // After a successful registration, the registered mobile moves into the account-password
        // form with an empty password. switchLoginType then runs setAccountDesensitization, which
        // rewrites the field with the masked mobile.
        getMPresenter()?.apAccount = getMPresenter()!!.codeMobile
        getMPresenter()?.apAccountUnDesensitization = getMPresenter()!!.codeMobile
        etAPAccount.et.setText(getMPresenter()?.apAccount)
        etAPPwd.et.setText("")
        switchLoginType(false, false)
    }

    /**
    请求账户是否存在
     */
    override fun returnAccountExist(accountExistBean: LoginModel.AccountExistBean, isLoginCheck: Boolean) {
        // A null cus_parent_id is treated as an unregistered mobile. In login checks that opens a
        // register prompt; otherwise a "login" code is requested with card_tail, or an empty
        // string, as the second argument. In register checks a missing account requests a
        // "register" code, while an existing one offers to switch to password login.
        val cus_parent_id = accountExistBean.cus_parent_id
        val message = accountExistBean.msg
        if (isLoginCheck) {
            if (cus_parent_id == null) {
                DialogManager.getInstance().showDialog(this@LoginActivityNew, "温馨提示", "此手机号暂未注册，请先注册", true, false, object : CommonDialog.OnClickListener {
                    override fun onSure() {
                        ActivityModel(this@LoginActivityNew).toRegisterActivityNew(getMPresenter()!!.codeMobile)
                    }

                    override fun onCancel() {}
                }, "立即注册", "取消")
            } else {
                val mobile = etCodeAccount.etStr
                val appKey = if (accountExistBean.card_tail.isNullOrEmpty()) "" else accountExistBean.card_tail
                getMPresenter()?.requesLoginCode(mobile, appKey!!, "login", false)
            }
        } else {
            if (cus_parent_id == null) {
                getMPresenter()?.requesLoginCode(getMPresenter()!!.codeMobile, "", "register", false)
            } else {
                DialogManager.getInstance().showDialog(this@LoginActivityNew, "温馨提示", "此手机号已注册，请您登录", true, false, object : CommonDialog.OnClickListener {
                    override fun onSure() {
                        // switchLoginType runs first and masks whatever account was stored before.
                        // The code mobile then overwrites the field and both stored copies, but
                        // only if it is a valid mobile.
                        switchLoginType(false, false)
                        if (!(getMPresenter()?.codeMobile.isNullOrEmpty()) && PhoneValidator.isMobile(getMPresenter()?.codeMobile)) {
                            etAPAccount.et.setText(getMPresenter()!!.codeMobile)
                            getMPresenter()?.apAccount = getMPresenter()!!.codeMobile
                            getMPresenter()?.apAccountUnDesensitization = getMPresenter()!!.codeMobile
                        }
                    }

                    override fun onCancel() {}
                }, " 立即登录", "取消")
            }
        }
    }

    /**验证码发送成功,焦点移到验证码输入框*/
    override fun returnLoginCode(any: Any) {
        etCodeCode.et.requestFocus()
    }

    // Clears the update-prompt keys and the cached idcard, and marks assets open in both
    // MainApplication and the "app" preferences. Everything else runs only when user_info is
    // present; with a null user_info the screen stays open.
    private fun handleLogin(loginBean: LoginModel.LoginBean, rememberPwd: Boolean, userName: String, pwdLogin: Boolean) {
        SpUtils.getInstance().remove("selected_un_force_update")
        SpUtils.getInstance().remove("un_force_update_version")
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.idcard, "")
        MainApplication.getInstance().gAssetsIsOpen = true
        SpUtils.getInstance("app").putBoolean("assets_is_open", true)
        val user_info: LoginModel.UserInfo? = loginBean.user_info
        if (user_info != null) {
            // A valid_mobile that differs from MainApplication's stored mobile counts as a
            // different user. That clears the old info and sets isSendReceipt to 1, which forces
            // the HomeActivity restart below.
            val isLoginAccount: Boolean = user_info.valid_mobile == MainApplication.getInstance().mobile
            var isSendReceipt = 0
            if (!isLoginAccount) {
                MainApplication.getInstance().clearInfo()
                isSendReceipt = 1
            }
            // The token is saved only when it is non-empty. An empty token leaves whatever
            // saveToken stored before untouched.
            if (!loginBean.token?.token.isNullOrEmpty()) {
                MainApplication.getInstance().saveToken(loginBean.token?.token.orEmpty())
            }
            // sm_fund values "0", null and empty map to "0", and any other value, for example "2",
            // maps to "1".
            val if_qualified = if (user_info.sm_fund == "0" || user_info.sm_fund.isNullOrEmpty()) "0" else "1"

            /*用户信息缓存*/
            MainApplication.getInstance().userInfo.putString2(UserInfo.Type.open_fund, user_info.gm_fund)
            MainApplication.getInstance().userInfo.putString2(UserInfo.Type.avatar, user_info.avatar_url)
            MainApplication.getInstance().userInfo.putString2(UserInfo.Type.if_qualified, if_qualified)//是否合格投资者 0否1是
            MainApplication.getInstance().userInfo.putString2(UserInfo.Type.hasAuth, user_info.icard)
            MainApplication.getInstance().userInfo.putString2(UserInfo.Type.bg_img, user_info.bg_image)
            MainApplication.getInstance().userInfo.putString2(UserInfo.Type.cus_parent_id, user_info.cus_parent_id)//cus_parent_id
            MainApplication.getInstance().userInfo.putString2(UserInfo.Type.phone, user_info.valid_mobile)
            // The ID card is cached only for password logins whose user name
            // PhoneValidator.isIdCard accepts. Every other login keeps the empty value written
            // above.
            if (pwdLogin && PhoneValidator.isIdCard(userName)) {
                MainApplication.getInstance().userInfo.putString2(UserInfo.Type.idcard, userName)
            }
            MainApplication.getInstance().isLogined = true
            // With remember on, the server's hashed_password is stored, or an empty string when it
            // is null. Otherwise the stored password is cleared.
            if (rememberPwd) {
                MainApplication.getInstance().savePwd(user_info.hashed_password ?: "")
            } else {
                MainApplication.getInstance().savePwd("")
            }
            MainApplication.getInstance().extRequestMsg(true)
            // HomeActivity is closed and reopened when go_home was set or the user changed.
            // Otherwise the login_in_fresh_tok event is posted on RxBus2 for subscribers to
            // refresh, and this screen simply closes.
            if (getMPresenter()!!.gotoHome || isSendReceipt != 0) {
                // 关闭已有的首页
                AppManager.getInstance().finishActivityOfClass(HomeActivity::class.java)
                // 重新打开首页
                val intent = Intent(this, HomeActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                RxBus2.getInstance().post("login_in_fresh_tok", "刷新界面")
                finish()
            }
        }
    }

    /*需进入首页时,两次点击back键可退出应用*/
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In go_home mode the back key is consumed. A press more than 2000 ms after the recorded
        // time shows a toast and records the new time, and a press within 2000 ms calls closeApp.
        // For example, presses at t and t+1500 ms exit, while presses at t and t+2500 ms show the
        // toast again. Without go_home, isLogined is set and the key goes to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (getMPresenter()!!.gotoHome) {
                val time = System.currentTimeMillis()
                if (time - exitTime > 2000) {
                    ToastHelper.showShortToast(applicationContext, "再按一次退出程序")
                    exitTime = time
                } else {
                    MainApplication.getInstance().closeApp()
                }
                return true
            } else {
                MainApplication.getInstance().isLogined = true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // Errors go to handleErrorMsg, while onMsg sends its unmatched codes to handleMsg instead.
    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
