/*
 * Holds the typed name and ID number and re-checks them on every text change to toggle the view's
 * confirm state. It then sends the check through the model, and
 * IdCardNameAndNumVerificationObserver handles the reply.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.app.Activity
import android.graphics.Rect
import android.view.View
import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.commonlibrary.utils.PhoneValidator
import com.pelranor.tianlang.mvvm.contract.mine.info.IdCardNameAndNumVerificationContract
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.realistj.allmodulebaselibrary.utils.DensityUtils

class IdCardNameAndNumVerificationPresenter : IdCardNameAndNumVerificationContract.Presenter() {

    /**
     * Both fields start empty, so canConfirm stays false until the name reaches two characters and
     * PhoneValidator.isIdCard accepts the number.
     */
    var name=""
    var cardNum=""

    private fun checkNameCondition(name: String): Boolean {
        // Only length is tested: "AB" passes and a one-character name fails.
        return name.length >= 2
    }

    fun checkCondition() {
        val nameCondition = checkNameCondition(name)
        val idCardCondition = PhoneValidator.isIdCard(cardNum)
        mView.canConfirm(nameCondition && idCardCondition)
    }

    fun checkConditionWithTip(): Boolean {
        val nameCondition = checkNameCondition(name)
        val idCardCondition = PhoneValidator.isIdCard(cardNum)
        // mContext must be a TLBaseActivity2 for the cast to work. The name is checked first, and
        // either failure shows the same toast and returns false.
        return when {
            !nameCondition -> {
                (mContext as TLBaseActivity2<*, *>).showToastLong("您所输入的身份信息不规范，请查证后重新输入。")
                false
            }
            !idCardCondition -> {
                (mContext as TLBaseActivity2<*, *>).showToastLong("您所输入的身份信息不规范，请查证后重新输入。")
                false
            }
            else -> true
        }
    }

    fun onEtNameChanged(name: String) {
        this.name = name
        checkCondition()
    }

    fun onEtCardNumChanged(cardNum: String) {
        this.cardNum = cardNum
        checkCondition()
    }


    /**
     * The arguments are sent, not the stored name and cardNum fields.
     */
    override fun requestIdCardNameAndNumVerification(
        name: String,
        cardNum: String,
        showDialog: Boolean
    ) {
        mModel
            .requestIdCardNameAndNumVerification(name, cardNum)
            .subscribe(IdCardNameAndNumVerificationObserver(showDialog, this, mContext))
    }

    /**
     * 键盘弹出时根据键盘高度滚动根布局，避免按钮被键盘遮挡。
     */
    fun keepLoginBtnNotOver(root: View, subView: View) {
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            root.getWindowVisibleDisplayFrame(r)
            // The height hidden below the visible frame counts as a keyboard only when it is over
            // 200 pixels.
            val keyboardH = root.rootView.height - r.bottom
            when {
                keyboardH > 200 -> {
                    val keyboardRealHeight = if (DeviceUtils2.isNavBarVisible(mContext as Activity)) {
                        // Example: with keyboardH 900, root 1000, subView 400 and dp2px(66f) 200,
                        // the result is 900-(1000-600)=500, so the root scrolls 500. The
                        // navigation bar height is also subtracted when the bar shows.
                        keyboardH - (root.height - (subView.height + DensityUtils.dp2px(66f))) - DeviceUtils2.getNavBarHeight()
                    } else {
                        keyboardH - (root.height - (subView.height + DensityUtils.dp2px(66f)))
                    }
                    if (keyboardRealHeight > 0) root.scrollTo(0, keyboardRealHeight)
                }
                else -> {
                    // When the hidden height is 200 or less, the scroll resets to the top.
                    root.scrollTo(0, 0)
                }
            }
        }
    }
}
