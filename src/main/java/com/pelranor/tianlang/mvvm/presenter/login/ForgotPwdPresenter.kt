/*
 * Presenter for a password-reset form. It keeps the mobile, ID-card, password and code values,
 * rechecks them after each edit and tells the view whether the send-code and reset buttons should
 * be enabled. Code requests go through mModel, and a successful response starts a countdown on the
 * send button. onDestroy disposes that countdown. checkMobile reads the public mobile field, which
 * no edit handler here assigns, so callers set it before validation matters.
 */
package com.pelranor.tianlang.mvvm.presenter.login

import android.app.Activity
import android.graphics.Rect
import android.view.View

import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.commonlibrary.utils.PhoneValidator
import com.pelranor.tianlang.mvvm.contract.login.ForgotPwdContract
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.realistj.allmodulebaselibrary.utils.DensityUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ForgotPwdPresenter:ForgotPwdContract.Presenter(){
    override fun requesLoginCodeAuth(mobile: String, card: String, action: String, sign: String, showDialog: Boolean) {
        // Only a successful response reaches the view and starts the countdown; an error goes to
        // onMsg and leaves the button as it was.
        mModel.requesLoginCodeAuth(mobile,card,action,sign).subscribe(object : TLRxObserver<Any>(mContext, showDialog) {
            override fun _onNext(any: Any) {
                mView.returnLoginCode(any)
                changeCodeState()
            }

            override fun _onError(message: String, messageCode: String) {
                mView.onMsg(message, messageCode)
            }

            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onCompleted() {}
        })
    }

    /**
     * Holds only the latest countdown, so onDestroy can stop it.
     */
    private var subscribe: Disposable ?=null //验证码倒计时
    val CODE_LENGTH=6
    var mobile = ""
    var needCard:Boolean=false

    override fun onDestroy() {
        if(subscribe!=null){
            subscribe!!.dispose()
        }
        super.onDestroy()
    }
    fun changeCodeState(){
        // intervalRange emits 0 through 60, the first at once and then one per second. The label
        // 60-l therefore runs from "60s" to "0s" with the button disabled, and completion
        // re-enables it with the resend text.
        subscribe=Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext { l ->
                    val second=(60-l).toString()+"s"
                    mView.handleSendCode(false,false,second)

                }
                .doOnComplete { mView.handleSendCode(true,true,"重新发送")}
                .subscribe()
    }
    var card=""
    var cardLast4=""
    /**
     * A card edit can change both the send-code state and the reset state, so both are rechecked.
     */
    fun onEtCardChanged(card:String){
        this.card=card
        this.checkCodeSendCondition()
        this.checkResetCondition()
    }
    fun checkCard():Boolean{
        return PhoneValidator.isIdCard(card)
    }

    //发送验证码按钮状态
    private fun checkCodeSendCondition(){
        // The send button is enabled only by a valid ID card, not by the mobile number.
        val card=checkCard()
        mView.handleSendCode(card,true, "发送验证码")
    }

    /**
     * Returns false after showing a toast so the caller can abort the request.
     */
    fun checkCodeSendConditionWithTip():Boolean{
        if(!checkMobile()){
            (mContext as TLBaseActivity2<*, *>).showToastLong("手机号格式不正确")
            return false
        }
        return true
    }

    fun onEtPwdChanged(pwd:String){
        this.pwd=pwd
        this.checkResetCondition()
    }

    fun checkMobile():Boolean{
        return PhoneValidator.isMobile(mobile)
    }

    fun checkPwd():Boolean{
        val length=pwd.length
        // Inclusive range: a 5-character password fails, and both 6 and 16 characters pass.
        return length in 6..16
    }


    fun onEtCodeChanged(code:String){
        this.code=code
        this.checkResetCondition()

    }


    fun checkCode():Boolean{
        // Must equal CODE_LENGTH exactly, so "12345" and "1234567" both fail.
        return code.length == CODE_LENGTH
    }

    var code=""


    //重置按钮状态
    private fun checkResetCondition(){
        var b1=false
        var b2=false
        var b3=false
        // b4 defaults to true because the card only counts when needCard is set.
        var b4=true
        b1=checkMobile()
        b2=checkPwd()
        b3=checkCode()
        if(needCard){
            b4=checkCard()
            mView.canReset(b1 && b2 && b3 && b4)
        }else{
            mView.canReset(b1 && b2 && b3)
        }
    }

    /**
     * Checks card, then password, then code, and toasts only the first failure. The mobile number
     * is not checked here.
     */
    fun checkResetConditionWithTip():Boolean{
        if(needCard){
            val checkCard = checkCard()
            if(!checkCard){
                (mContext as TLBaseActivity2<*, *>).showToastLong("输入的身份证号格式不正确")
                return false
            }

        }
        var b2=checkPwd()
        if(!b2){
            (mContext as TLBaseActivity2<*, *>).showToastLong("密码长度应为6-16位")
            return false

        }
        var b3=checkCode()
        if(!b3){
            (mContext as TLBaseActivity2<*, *>).showToastLong("请检查验证码")
            return false
        }
        return true
    }

    override fun requesLoginCode(mobile: String, card:String,action: String, showDialog: Boolean) {

        mModel.requesLoginCode(mobile,card, action).subscribe(object : TLRxObserver<Any>(mContext, showDialog) {
            override fun _onNext(any: Any) {
                mView.returnLoginCode(any)
                changeCodeState()
            }

            override fun _onError(message: String, messageCode: String) {
                mView.onMsg(message, messageCode)
            }

            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onCompleted() {}
        })
    }

    var pwd=""
    override fun requesReset( mobile: String,vCode: String, pwd: String, showDialog: Boolean) {
        // Handling of the reset result lives in the closure, which receives this presenter and its
        // context.
        mModel.requesReset( mobile, vCode,pwd).subscribe(ForgotPwdPresenterRequesResetClosure(showDialog, this, mContext))
    }


    /**
     * 传入父布局和他的子布局，使登录布局保持在被软键盘顶起时的可见范围
     * 从上往下顶，软键盘 footerView 子布局
     */
    fun keepLoginBtnNotOver(root:View, subView:View){
        // Each call adds another listener, and it reruns on every layout pass of root.
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            //获取root在窗体的可视区域
            root.getWindowVisibleDisplayFrame(rect)
            //获取root在窗体的不可视区域高度(被遮挡的高度）
            var rootInvisibleHeight: Int = root.getRootView().getHeight() - rect.bottom
            //若不可视区域高度大于200，则键盘显示
            if (rootInvisibleHeight > 200) {
                //屏幕高度,root的高度,状态栏高度,顶部可滑动的高度三者之和,为超出内容高度
                if (DeviceUtils2.isNavBarVisible(mContext as Activity)) {
                    // Subtracts the space in root below subView plus 66dp, leaving how far
                    // subView's bottom is hidden. With 800 px covered, root 1800, subView 400 and
                    // 66dp at 200 px: 800-(1800-600) = -400, so there is no scroll.
                    rootInvisibleHeight -= root.getHeight() - (subView.getHeight() + DensityUtils.dp2px(66f))
                    rootInvisibleHeight -= DeviceUtils2.getNavBarHeight() //减去一大段距离
                } else {
                    rootInvisibleHeight -= root.getHeight() - (subView.getHeight() + DensityUtils.dp2px(66f))
                }
                // Only a positive remainder scrolls; otherwise the current scroll position is
                // kept.
                if (rootInvisibleHeight > 0) {
                    root.scrollTo(0, rootInvisibleHeight)
                }
            } else {
                //软键盘没有弹出来的时候
                root.scrollTo(0, 0)
            }
        }
    }

    /**
     * Callers pass these strings as etType to onFocusChangeTip, which compares them by value.
     */
    val ET_TYPE_CARD = "et_type_card"
    val ET_TYPE_PWD = "et_type_pwd"
    val ET_TYPE_CODE = "et_type_code"

    /**
     * Errors are shown only when a field loses focus; an etType matching no constant does nothing.
     */
    fun onFocusChangeTip(etType: String, hasFocus: Boolean){
        if(hasFocus){

        }else{
            if(etType==ET_TYPE_CARD){
                mView.errorTip(!checkCard(),"输入的身份证号格式不正确" )
            }else if(etType==ET_TYPE_PWD){
                mView.errorTip(!checkPwd(),"密码长度应为6-16位" )

            }else if(etType==ET_TYPE_CODE){
                mView.errorTip(!checkCode(),"验证码长度应为6位" )

            }
        }

    }


}
