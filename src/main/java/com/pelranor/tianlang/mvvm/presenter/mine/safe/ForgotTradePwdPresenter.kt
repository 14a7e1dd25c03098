/*
 * Runs the forgot-trade-password screen: it asks the model to send a verification code and, once
 * that succeeds, starts a 60-second countdown on the send button. It keeps the latest ID-card and
 * code text from the input fields, and each edit re-checks whether sending and resetting are
 * allowed. Checks also run when a field loses focus and before a reset, and the last two show a
 * tip or a toast. A layout listener scrolls the root view so the button stays above the soft
 * keyboard, and onDestroy stops any running countdown.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.safe

import android.app.Activity
import android.graphics.Rect
import android.view.View
import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.commonlibrary.utils.PhoneValidator
import com.pelranor.tianlang.mvvm.contract.mine.safe.ForgotTradePwdContract
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ForgotTradePwdPresenter : ForgotTradePwdContract.Presenter() {
    val CODE_LENGTH = 6 // 验证码的长度
    var mobile = ""
    var card = ""
    var code = ""
    private var subscribe: Disposable? = null
    val ET_TYPE_CARD = "et_type_card"
    val ET_TYPE_CODE = "et_type_code"

    override fun requesLoginCode(mobile: String, card: String, action: String, showDialog: Boolean) {
        (mModel as ForgotTradePwdContract.Model).requesLoginCode(mobile, card, action).subscribe(object : TLRxObserver<Any>(mContext, showDialog) {
            override fun _onCompleted() {
            }

            override fun _onNext(t: Any) {
                // The view gets the server result first, and only then does the countdown lock the
                // send button.
                mView.returnLoginCode(t)
                changeCodeState()
            }

            override fun _onError(message: String, messageCode: String) {
                mView.onMsg(message, messageCode)
            }

            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }
        })
    }

    // 60 秒倒计时，结束后允许重新发送
    fun changeCodeState() {
        // intervalRange(0, 61) emits 0 to 60 at once and then once a second, so the label counts
        // "60s" down to "0s". After that, completion re-enables the button.
        subscribe = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { t: Long -> mView.handleSendCode(false, false, (60 - t).toString() + "s后重新发送") }
                .doOnComplete { mView.handleSendCode(true, true, "重新发送") }
                .subscribe()
    }

    private fun checkCard(): Boolean = PhoneValidator.isIdCard(this.card)
    private fun checkCode() = code.length == CODE_LENGTH


    private fun checkCodeSendCondition() {
        val checkCard = checkCard()
        // Only ID-card validity decides the first argument, so the code can be requested once the
        // card number passes.
        mView.handleSendCode(checkCard, true, "获取验证码")
    }

    private fun checkResetCondition() {
        val checkCode = checkCode()
        val checkCard = checkCard()
        // Reset is enabled only when the card is valid and the code has exactly 6 characters.
        val canReset = checkCode && checkCard
        mView.canReset(canReset)
    }


    fun onEtCardChanged(card: String) {
        this.card = card
        checkCodeSendCondition()
        checkResetCondition()
    }

    fun onEtCodeChanged(code: String) {
        this.code = code
        checkResetCondition()
    }


    // 处理根据焦点变化，提示相应信息
    fun onFocusChangeTip(etType: String, hasFocus: Boolean) {
        // Tips appear only when a field loses focus, so the user is not warned while still typing.
        if (hasFocus) return
        if (etType == ET_TYPE_CARD) mView.errorTip(!checkCard(), "输入的身份证号格式不正确")
        else if (etType == ET_TYPE_CODE) mView.errorTip(!checkCode(), "验证码长度应为${CODE_LENGTH}位")
    }

    // 试图重置，提示相应的错误
    fun checkResetConditionWithTip(): Boolean {
        // The card is checked before the code, so at most one toast is shown.
        if (!checkCard()) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("输入的身份证号格式不正确")
            return false
        }
        if (!checkCode()) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("请检查验证码")
            return false
        }
        return true
    }

    /**
     * 监听键盘的高度，并让按钮不被键盘遮住
     */
    fun keepLoginBtnNotOver(root: View, subView: View) {
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            //r will be populated with the coordinates of your view that area still visible.
            root.getWindowVisibleDisplayFrame(r)
            // Example: a rootView height of 1920 with r.bottom 1100 gives 820, which is above 200
            // and so is taken as the keyboard being open.
            val heightDiff =
                    root.rootView.height - r.bottom // 除去状态栏、输入法等，屏幕剩余高度，等于键盘高度
            if (heightDiff > 200) { // 说明键盘已显示，判断按钮和键盘的距离
                val controlY = if (DeviceUtils2.isTablet(mContext as Activity)) { // 是平板
                    // Keyboard height minus the space below the button area (subView plus 66dp).
                    // Example: 820 - (1800 - (500 + 198)) = -282, so there is no scroll. Tablets
                    // also subtract the navigation bar height.
                    heightDiff - (root.height - (subView.height + DensityUtils.dp2px(66f))) - DeviceUtils2.getNavBarHeight()
                } else { // 是手机
                    heightDiff - (root.height - (subView.height + DensityUtils.dp2px(66f)))
                }
                if (controlY > 0) root.scrollTo(0, controlY)
            } else root.scrollTo(0, 0)
        }
    }

    override fun onDestroy() {
        // Disposing first keeps the countdown from calling handleSendCode after the screen is
        // gone.
        subscribe?.dispose()
        super.onDestroy()
    }

}
