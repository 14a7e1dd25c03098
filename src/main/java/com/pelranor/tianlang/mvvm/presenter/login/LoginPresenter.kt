/*
 * Holds the text of the login screen's fields for two modes, account plus password and mobile plus
 * verification code, and tells the view after every edit whether the login and send-code buttons
 * may be enabled. Each field-change handler stores the new text and then runs the matching silent
 * check. The WithTip variants run the same checks in a fixed order and show a long toast for the
 * first failure. Focus loss triggers inline errors, a 60-second countdown drives the send-code
 * button until onDestroy disposes it, and a layout listener scrolls the root so a bottom view
 * stays above the soft keyboard.
 */
package com.pelranor.tianlang.mvvm.presenter.login

import android.app.Activity
import android.graphics.Rect
import android.view.View
import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.commonlibrary.utils.PhoneValidator
import com.pelranor.tianlang.mvvm.contract.login.LoginContract
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LoginPresenter : LoginContract.Presenter() {
    /**
     * 跳主页
     */
    public var gotoHome: Boolean = true
    /**
     * 是否记住密码
     */
    public var hasSelectedRememberPwd = true
    /**
     * 是否勾选隐私政策
     */
    public var hasSelectedPrivacyTip = false
    /**
     * 是否脱敏处理
     */
    public var isDesensitization = false
    /**
     * 是否是注册
     */
    public var isRegister = false
    /**
     * 是否是验证码登录
     */
    public var isCodeLogin = false

    /**
     * ap登录 账户
     */
    public var apAccount = ""
    /**
     * ap登录 账户 不脱敏处理
     */
    public var apAccountUnDesensitization = ""
    /**
     * ap登录 密码
     */
    public var apPwd = ""

    /**
     * code登录 手机号
     */
    public var codeMobile = ""
    /**
     * code登录 密码
     */
    public var codePwd = ""
    /**
     * code登录 验证码
     */
    public var codeCode = ""
    /**
     * checkCodeCode needs exactly this many characters, so "12345" fails and "123456" passes; the
     * focus-loss tip text also says 6 and must change with it.
     */
    val CODE_LENGTH = 6

    /**
     * The view passes one of these keys to onFocusChangeTip, which compares them by exact string
     * equality.
     */
    val ET_TYPE_AP_ACCOUNT = "et_type_ap_account"
    val ET_TYPE_AP_PWD = "et_type_ap_pwd"
    val ET_TYPE_CODE_ACCOUNT = "et_type_code_account"
    val ET_TYPE_CODE_PWD = "et_type_code_pwd"
    val ET_TYPE_CODE_PWD_CONFIRM = "et_type_code_pwd_confirm"
    val ET_TYPE_CODE_CODE = "et_type_code_code"

    /**
     * 发送验证码 倒计时订阅
     */
    private var subscribe: Disposable? = null

    /**
     * ap登录
     * 检测账户
     */
    fun checkAPAccount(): Boolean {
        val flag1 = PhoneValidator.isMobile(apAccount)
        val flag2 = PhoneValidator.isIdCard(apAccount)

        // When isDesensitization is true the account passes whatever its text is, skipping both
        // format checks.
        return flag1 || flag2 || isDesensitization
    }

    /**
     * ap登录
     * 检测密码
     */
    fun checkAPPwd(): Boolean {
        val pwdLength = apPwd.length
        // Lengths 6 through 16 pass: 5 fails, 16 passes, 17 fails, which matches the "6-16"
        // message.
        return 6 <= pwdLength && pwdLength < 17
    }

    /**
     * ap登录按钮能否点击处理
     */
    fun checkAPCondition() {
        val flag1 = checkAPAccount()
        val flag2 = checkAPPwd()

        // The privacy checkbox is also required; the result is pushed to the view rather than
        // returned.
        val flagBtn = flag1 && flag2 && hasSelectedPrivacyTip
        mView.canLogin(flagBtn)
    }

    /**
     * ap登录按钮能否点击处理
     * 错误提示
     */
    public fun checkAPConditionWithTip(): Boolean {
        // Only the first failing check shows a toast, in the order account, password, privacy;
        // mContext must be a TLBaseActivity2 or the cast throws.
        if (!checkAPAccount()) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("输入的身份证号或手机号格式不正确")
            return false
        } else if (!checkAPPwd()) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("密码长度应为6-16位")
            return false
        } else if (!hasSelectedPrivacyTip) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("请您阅读并同意《示例用户注册协议》及《示例平台隐私政策》")
            return false
        }

        return true
    }

    /**
     * code登录
     * 检测手机号
     */
    fun checkCodeAccount(): Boolean {
        return PhoneValidator.isMobile(codeMobile)
    }

    /**
     * code登录
     * 检测密码
     */
    fun checkCodePwd(): Boolean {
        val pwdLength = codePwd.length
        // Same 6 to 16 length range as the account-password mode.
        return 6 <= pwdLength && pwdLength < 17
    }

    /**
     * code登录
     * 检测验证码
     */
    fun checkCodeCode(): Boolean {
        return codeCode.length == CODE_LENGTH
    }

    /**
     * code登录按钮能否点击处理
     */
    fun checkCodeLoginCondition() {
        val flag1 = checkCodeAccount()
        val flag2 = checkCodePwd()
        val flag3 = checkCodeCode()
        // In register mode the password is also required; otherwise it is ignored. For example,
        // with isRegister false, a valid mobile, code "123456" and an empty password, flagBtn is
        // true before the privacy check.
        val flagBtn = if (isRegister) flag1 && flag2 && flag3 else flag1 && flag3
        val result = flagBtn && hasSelectedPrivacyTip
        mView.canCodeLogin(result)
    }

    /**
     * code登录 按钮能否点击处理
     * 错误提示
     */
    public fun checkCodeLoginConditionWithTip(): Boolean {
        // Mirrors checkCodeLoginCondition, including checking the password only when isRegister is
        // true, so the two stay consistent.
        if (!checkCodeAccount()) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("输入的手机号格式不正确")
            return false
        } else if (isRegister && !checkCodePwd()) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("密码长度应为6-16位")
            return false
        } else if (!checkCodeCode()) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("请检查验证码")
            return false
        } else if (!hasSelectedPrivacyTip) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("请您阅读并同意《示例用户注册协议》及《示例平台隐私政策》")
            return false
        }
        return true
    }

    /**
     * code登录 验证码按钮能否点击处理
     */
    public fun checkCodeSendCodeCondition() {
        // The enable flag follows only the mobile format; the label is set back to the initial
        // send text.
        mView.handleSendCode(PhoneValidator.isMobile(codeMobile), true, "发送验证码")
    }

    /**
     * code登录 验证码按钮能否点击处理
     * 错误提示
     */
    public fun checkCodeSendCodeConditionWithTip(): Boolean {
        // The same mobile check as the silent version, but it reports the failure with a toast.
        if (!PhoneValidator.isMobile(codeMobile)) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("手机号格式不正确")
            return false
        }
        return true
    }

    /**
     * ap登录 账户变化
     */
    public fun onEtAPAccountChanged(account: String) {
        apAccount = account
        checkAPCondition()
    }

    /**
     * ap登录 密码变化
     */
    public fun onEtAPPwdChanged(pwd: String) {
        apPwd = pwd
        checkAPCondition()
    }

    /**
     * code登录 手机号变化
     */
    public fun onEtCodeMobileChanged(mobile: String) {
        // Both the send-code button and the login button depend on the mobile, so both are
        // refreshed.
        codeMobile = mobile
        checkCodeSendCodeCondition()
        checkCodeLoginCondition()
    }

    /**
     * code登录 密码变化
     */
    public fun onEtCodePwdChanged(pwd: String) {
        codePwd = pwd
        checkCodeLoginCondition()
    }

    /**
     * code登录 验证码变化
     */
    public fun onEtCodeCodeChanged(code: String) {
        codeCode = code
        checkCodeLoginCondition()
    }

    /**
     * 焦点变化时 提示
     */
    public fun onFocusChangeTip(etType: String, hasFocus: Boolean) {
        // Acts only when a field loses focus; the view receives true to show the message. A type
        // with no branch below does nothing.
        if (hasFocus) return
        when (etType) {
            ET_TYPE_AP_ACCOUNT -> {
                mView.errorApTip(!checkAPAccount(), "输入的身份证号或手机号格式不正确")
            }
            ET_TYPE_AP_PWD -> {
                mView.errorApTip(!checkAPPwd(), "密码长度应为6-16位")
            }
            ET_TYPE_CODE_ACCOUNT -> {
                mView.errorCodeTip(!checkCodeAccount(), "输入的手机号格式不正确")
            }
            ET_TYPE_CODE_PWD -> {
                mView.errorCodeTip(!checkCodePwd(), "密码长度应为6-16位")
            }
            ET_TYPE_CODE_CODE -> {
                mView.errorCodeTip(!checkCodeCode(), "验证码长度应为6位")
            }
        }
    }

    /**
     * 发送验证码 倒计时处理
     */
    public fun handleTvGetCode() {
        // intervalRange(0, 61, 0, 1s) emits 0 through 60, the first at once and then one per
        // second, so the countdown lasts about 60 seconds before completing.
        subscribe = Flowable.intervalRange(0L, 61L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The button stays disabled while counting; tick 15 shows "45s" and the last
                    // tick, 60, shows "0s".
                    mView.handleSendCode(false, false, "${60 - it}s")
                }
                .doOnComplete {
                    // Runs after the tick for 60 and re-enables the button with the resend label.
                    mView.handleSendCode(true, true, "重新发送")
                }
                .subscribe()
    }

    /**
     * 保持登陆按钮不被遮挡
     */
    public fun keepLoginBtnNotOver(root: View, subView: View) {
        // The listener runs on every global layout pass of the root, so the scroll is recomputed
        // whenever the keyboard opens, closes or resizes.
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            root.getWindowVisibleDisplayFrame(rect)
            // The part of the root's full height that lies below the visible window frame, which
            // is the area the keyboard covers.
            val rootInvisibleHeight = root.rootView.height - rect.bottom

            // A hidden height of more than 200 px counts as the keyboard being open; anything
            // smaller resets the scroll.
            if (rootInvisibleHeight > 200) {//说明键盘打开了
                var mCurKbHeight = rootInvisibleHeight
                val context = mContext as Activity
                val deltaY: Int
                //虚拟按钮可见时需要再减去其高度
                if (DeviceUtils2.isNavBarVisible(context)) {
                    // llBottom is the subView height plus a 66dp margin, and invisibleHeight is
                    // the room left below it. For example, root 1800, subView 1000 and 66dp = 198
                    // px give 602; a 900 px keyboard gives 298, and a 126 px nav bar then gives
                    // deltaY 172.
                    val llBottom = subView.height + DensityUtils.dp2px(66f)
                    val invisibleHeight = root.height - llBottom
                    mCurKbHeight = rootInvisibleHeight - invisibleHeight
                    deltaY = mCurKbHeight - DeviceUtils2.getNavBarHeight()
                } else {
                    // The same example without a nav bar gives deltaY = 900 - 602 = 298.
                    val llBottom = subView.height + DensityUtils.dp2px(66f)
                    val invisibleHeight = root.height - llBottom
                    deltaY = mCurKbHeight - invisibleHeight
                }

                // When the view already fits above the keyboard, deltaY is 0 or less and the
                // current scroll offset is left unchanged.
                if (deltaY > 0) {
                    root.scrollTo(0, deltaY)
                }
            } else {//隐藏了
                root.scrollTo(0, 0)
            }
        }
    }

    override fun onDestroy() {
        // Stops the countdown before the parent teardown so the view gets no more tick or complete
        // calls after destruction.
        subscribe?.dispose()
        super.onDestroy()
    }

    /**
     * 验证账户是否存在
     */
    override fun requesAccountExist(mobile: String, card: String, isLoginCheck: Boolean, showDialog: Boolean) {
        (mModel as LoginContract.Model).requesAccountExist(mobile, card)
                .subscribe(LoginPresenterRequesAccountExistClosure(showDialog, this@LoginPresenter, isLoginCheck, mContext))
    }

    /**
     * 密码登录
     * 登录请求
     */
    override fun requesLogin(userName: String, pwd: String, code: String, isPwdLogin: Boolean, showDialog: Boolean) {
        (mModel as LoginContract.Model).requesLogin(userName, pwd, code)
                .subscribe(LoginPresenterRequesLoginClosure(showDialog, this@LoginPresenter, userName, isPwdLogin, mContext))
    }

    /**
     * 验证码登录
     * 获取验证码接口
     */
    override fun requesLoginCode(mobile: String, card: String, action: String, showDialog: Boolean) {
        (mModel as LoginContract.Model).requesLoginCode(mobile, card, action)
                .subscribe(LoginPresenterRequesLoginCodeClosure(showDialog, this@LoginPresenter, mContext))
    }

    /**
     * 验证码登录
     * 获取随机字符串sign接口
     */
    override fun requesLoginCodeAuth(mobile: String, card: String, action: String, sign: String, showDialog: Boolean) {
        (mModel as LoginContract.Model).requesLoginCodeAuth(mobile, card, action, sign)
                .subscribe(LoginPresenterRequesLoginCodeAuthClosure(showDialog, this@LoginPresenter, mContext))
    }

    /**
     * 验证码登录
     * 登录接口
     */
    override fun requesRegisterOrLogin(mobile: String, vCode: String, pwd: String, autoLogin: Boolean, showDialog: Boolean) {
        (mModel as LoginContract.Model).requesRegisterOrLogin(mobile, vCode, pwd, autoLogin)
                .subscribe(LoginPresenterRequesRegisterOrLoginClosure(showDialog, this@LoginPresenter, mContext))
    }


}
