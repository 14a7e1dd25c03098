/*
 * Presenter for a phone-number step: it keeps the typed mobile number, checks it with
 * PhoneValidator, and either tells the view whether the next button may be enabled or shows a
 * toast. It also scrolls the root view when the soft keyboard hides its lower part, and asks the
 * model whether an account exists, passing the result or error to the view. Call onEtMobileChanged
 * on each edit so that mobile stays current for checkAccount.
 */
package com.pelranor.tianlang.mvvm.presenter.login

import android.app.Activity
import android.graphics.Rect
import android.view.View
import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.commonlibrary.utils.PhoneValidator
import com.pelranor.tianlang.mvvm.contract.login.ForgotPwdPhoneContract
import com.pelranor.tianlang.mvvm.model.login.LoginModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import io.reactivex.disposables.Disposable

class ForgotPwdPhonePresenter : ForgotPwdPhoneContract.Presenter() {
    /**
     * Starts empty, so every check fails until onEtMobileChanged supplies text.
     */
    var mobile = ""


    /**
     * 检测是否符合手机号条件
     */
    fun checkAccount(): Boolean {
        return PhoneValidator.isMobile(mobile)
    }


    /**
     * 手机号修改
     */
    fun onEtMobileChanged(account: String) {
        mobile = account
        checkNextCondition()
    }


    /**
     * 检测是否符合手机号条件，符合则激活下一步按钮
     */
    fun checkNextCondition() {
        val checkAccount = checkAccount()
        mView.canNext(checkAccount)
    }

    /**
     * 检测是否符合手机号条件，不符合则提示
     */
    fun checkNextConditionWithTip(): Boolean {
        return if (!checkAccount()) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("输入的手机号格式不正确")
            false
        } else true
    }

    /**
     * 保持下一布按钮不被挡住
     */
    fun keepLoginBtnNotOver(root: View, subView: View) {
        // Runs after every layout pass, so the scroll is recomputed whenever the keyboard opens or
        // closes.
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            root.getWindowVisibleDisplayFrame(rect)
            // Window height minus the visible bottom edge; more than 200 px is treated as the
            // keyboard being shown.
            val rootInvisibleHeight = root.rootView.height - rect.bottom
            LogUtils.log("高度", "rootInvisibleHeight" + rootInvisibleHeight + " = root.rootView.height" + root.rootView.height + " - rect.bottom" + rect.bottom)
            if (rootInvisibleHeight > 200) {
                var srollHeight = 0
                if (DeviceUtils2.isNavBarVisible(mContext as Activity)) {
                    // Example: hidden 800, root.height 1000, subView 400, dp2px(66f) 198, nav bar
                    // 130 gives 800 - (1000 - 598) - 130 = 268, so the root scrolls up 268 px.
                    srollHeight = rootInvisibleHeight - (root.height - (subView.height + DensityUtils.dp2px(66f))) - DeviceUtils2.getNavBarHeight()
                    LogUtils.log("高度", "srollHeight=" + srollHeight + ",有导航,BarUtils.getNavBarHeight()=" + DeviceUtils2.getNavBarHeight())
                } else {
                    srollHeight = rootInvisibleHeight - (root.height - (subView.height + DensityUtils.dp2px(66f)))
                    LogUtils.log("高度", "srollHeight=" + srollHeight + ",没有导航,BarUtils.getNavBarHeight()=" + DeviceUtils2.getNavBarHeight())
                }
                // A value of zero or less means the subView plus its margin already clears the
                // keyboard.
                if (srollHeight > 0) {
                    root.scrollTo(0, srollHeight)
                }
            } else {
                root.scrollTo(0, 0)
            }
        }
    }


    override fun requesAccountExist(mobile: String, card: String, showDialog: Boolean) {
        mModel.requesAccountExist(mobile, card)
                .subscribe(object : TLRxObserver<LoginModel.AccountExistBean>(mContext, showDialog) {
                    override fun _onNext(accountExistBean: LoginModel.AccountExistBean) {
                        mView.returnAccountExist(accountExistBean)
                    }

                    override fun _onSubscribe(d: Disposable?) {
                        // Keeps the subscription in mRxManage with the presenter's other
                        // subscriptions.
                        mRxManage.add(d)
                    }

                    override fun _onError(message: String, messageCode: String) {
                        mView.onMsg(message, messageCode)
                    }

                    override fun _onCompleted() {

                    }
                })
    }
}
