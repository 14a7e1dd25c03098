/*
 * Backs a phone-number registration screen: the onEt*Changed handlers store the mobile, password
 * and code text, revalidate it and push button states to mView. The *WithTip checks repeat that
 * validation but stop at the first failure and show a toast. The toast calls cast mContext to
 * TLBaseActivity2, so the presenter must be attached to such an activity. handleTvGetCode runs a
 * resend countdown kept in subscribe until onDestroy. The request methods call mModel and pass
 * results to mView, either directly or through the closure observers.
 */
package com.pelranor.tianlang.mvvm.presenter.login

import android.app.Activity
import android.graphics.Rect
import android.view.View

import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.commonlibrary.utils.PhoneValidator
import com.pelranor.tianlang.mvvm.contract.login.RegisterContract
import com.pelranor.tianlang.mvvm.model.login.LoginModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.realistj.allmodulebaselibrary.utils.DensityUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class RegisterPresenter : RegisterContract.Presenter() {
    /**
     * Holds only the countdown from handleTvGetCode, so onDestroy can stop it.
     */
    private var subscribe: Disposable? = null
    val CODE_LENGTH = 6
    var codeMobile: String = ""
    var codePwd: String = ""
    var codeCode: String = ""

    val ET_TYPE_AP_ACCOUNT: String = "et_type_ap_account"
    val ET_TYPE_AP_PWD: String = "et_type_ap_pwd"
    val ET_TYPE_CODE_ACCOUNT: String = "et_type_code_account"
    val ET_TYPE_CODE_PWD: String = "et_type_code_pwd"
    val ET_TYPE_CODE_PWD_CONFIRM: String = "et_type_code_pwd_confirm"
    val ET_TYPE_CODE_CODE: String = "et_type_code_code"

    /**
     * Set from outside this class; checkCodeLoginCondition and checkCodeLoginConditionWithTip both
     * require it to be true.
     */
    var hasSelectedPrivacyTip=false

    fun checkCodeAccount(): Boolean {
        return PhoneValidator.isMobile(codeMobile)
    }

    fun checkCodeCode(): Boolean {
        // Counts characters only, not digits: "123456" passes and "12345" fails.
        return codeCode.length == CODE_LENGTH
    }

    fun checkCodePwd(): Boolean {
        val length = codePwd.length
        // Inclusive on both ends, so lengths 6 and 16 pass while 5 and 17 fail.
        return length in 6..16
    }

    fun checkCodeSendCodeCondition() {
        val phone = PhoneValidator.isMobile(codeMobile)
        // The first flag follows phone validity, so the send button enables only for a valid
        // number, and the label returns to its initial send text.
        mView.handleSendCode(phone, true, "发送验证码")
    }

    fun checkCodeLoginCondition() {
        val isTruePhone = checkCodeAccount()
        val isCodePwd = checkCodePwd()
        val isTrueCode = checkCodeCode()

        // All four must hold. Any single failure, including an unticked privacy agreement,
        // disables login.
        if(isTruePhone&&isCodePwd&&isTrueCode&&hasSelectedPrivacyTip){
            mView.canCodeLogin(true)
        }else{
            mView.canCodeLogin(false)
        }
    }

    fun checkCodeLoginConditionWithTip():Boolean{
        // The checks run in a fixed order and the first failure wins. A bad phone with a short
        // password shows only the phone message.
        if (!checkCodeAccount()) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("输入的手机号格式不正确")
            return false
        }
        if (!checkCodePwd()) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("密码长度应为6-16位")
            return false
        }
        if(!checkCodeCode()){
            (mContext as TLBaseActivity2<*, *>).showToastLong("请检查验证码")
            return false
        }
        if(!hasSelectedPrivacyTip){
            (mContext as TLBaseActivity2<*, *>).showToastLong("请您阅读并同意《云帆用户注册协议》及《云帆隐私政策》")
            return false
        }
        return true
    }

    fun checkCodeSendCodeConditionWithTip() :Boolean{
        if (!PhoneValidator.isMobile(codeMobile)) {
             (mContext as TLBaseActivity2<*, *>).showToastLong("手机号格式不正确")
            return false
        }
        return true
    }

    fun handleTvGetCode() {
        // Emits 0 through 60, the first at once and then one per second, which is 61 ticks. The
        // label counts from "60s" to "0s" with both flags false, then completion re-enables
        // sending with the resend label.
        subscribe = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { aLong ->
                val result = 60 - aLong
                mView.handleSendCode(false, false, result.toString() + "s")
            }
            .doOnComplete { mView.handleSendCode(true, true, "重新发送") }
            .subscribe()


    }

    fun keepLoginBtnNotOver(root: View, subView: View) {
        // Scroll the root so that subView stays above the soft keyboard
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            root.getWindowVisibleDisplayFrame(rect)
            // Screen height minus the bottom of the visible frame. More than 200 px of difference
            // is taken as the keyboard being shown.
            var heightDifference = root.rootView.height - rect.bottom
            if (heightDifference > 200) {//有键盘
                var dockHeight = 0
                if (DeviceUtils2.isNavBarVisible(mContext as Activity)) {
                    // The space left below subView, keeping 66dp clear. For example, root 1000,
                    // subView 150 and 66dp of 150 px leave 700, and a keyboard difference of 800
                    // then scrolls by 100.
                    val rootLocationReal = root.height - (subView.height + DensityUtils.dp2px(66f))
                    dockHeight = rootLocationReal + DeviceUtils2.getNavBarHeight()
                } else {
                    dockHeight = root.height - (subView.height + DensityUtils.dp2px(66f))
                }
                val i = heightDifference - dockHeight
                if (i > 0) {
                    root.scrollTo(0, i)
                }
            } else {
                // With the keyboard hidden, any earlier scroll is undone.
                root.scrollTo(0, 0)
            }

        }
    }

    fun onEtCodeMobileChanged(mobile: String) {
        codeMobile = mobile
        // Only a mobile change refreshes the send button. The password and code handlers refresh
        // the login state alone.
        checkCodeSendCodeCondition()
        checkCodeLoginCondition()
    }

    fun onEtCodePwdChanged(pwd: String) {
        codePwd = pwd
        checkCodeLoginCondition()
    }

    fun onEtCodeCodeChanged(code: String) {
        codeCode = code
        checkCodeLoginCondition()
    }

    fun onFocusChangeTip(etType: String, hasFocus: Boolean) {
        // Tips appear only when a field loses focus. Other types, such as
        // ET_TYPE_CODE_PWD_CONFIRM, fall through with no tip.
        if (hasFocus) {
            return
        }
        if (ET_TYPE_CODE_ACCOUNT == etType) {
            mView.errorCodeTip((!checkCodeAccount()), "输入的手机号格式不正确")
            return
        }
        if (ET_TYPE_CODE_PWD == etType) {
            mView.errorCodeTip((!checkCodePwd()), "密码长度应为6-16位")
            return
        }
        if (ET_TYPE_CODE_CODE == etType) {
            mView.errorCodeTip((!checkCodeCode()), "验证码长度应为6位")
            return
        }
    }

    /**
     * isLoginCheck is not sent to the model. It is handed back unchanged with the result in
     * returnAccountExist.
     */
    override fun requesAccountExist(mobile: String, card: String,isLoginCheck:Boolean,showDialog:Boolean) {
        mModel.requesAccountExist(mobile, card)
            .subscribe(object :
                TLRxObserver<LoginModel.AccountExistBean>(mContext,showDialog) {
                override fun _onError(message: String, messageCode: String) {
                    mView.onMsg(message, messageCode)
                }

                override fun _onSubscribe(d: Disposable?) {
                    // Registers the request with mRxManage, unlike the countdown, which is held in
                    // subscribe.
                    mRxManage.add(d)
                }

                override fun _onNext(accountExistBean: LoginModel.AccountExistBean) {
                    mView.returnAccountExist(accountExistBean,isLoginCheck)
                }


                override fun _onCompleted() {

                }

            })
    }

    override fun requesLoginCode(mobile: String, card: String, action: String,showDialog:Boolean) {
        // Results are handled by the closure observer, which receives showDialog, this presenter
        // and mContext.
        mModel.requesLoginCode(mobile, card, action).subscribe(RegisterPresenterRequesLoginCodeClosure(showDialog,this,mContext))
    }

    override fun requesLoginCodeAuth(
        mobile: String,
        card: String,
        action: String,
        sign: String,
        showDialog:Boolean
    ) {
        mModel.requesLoginCodeAuth(mobile, card, action, sign)
            .subscribe(RegisterPresenterRequesLoginCodeAuthClosure(showDialog,this,mContext))
    }

    override fun requesRegisterOrLogin(mobile: String, vCode: String, pwd: String, autoLogin: Boolean,showDialog:Boolean) {
        mModel.requesRegisterOrLogin(mobile, vCode, pwd, autoLogin)
            .subscribe(RegisterPresenterRequesRegisterOrLoginClosure(showDialog,this,mContext))
    }

    override fun onDestroy() {
        // Disposing first stops further countdown ticks from calling mView once the screen is
        // destroyed.
        subscribe?.dispose()
        super.onDestroy()
    }

}
