/*
 * Puts the stored unlock flags in UserInfoModel and the FingerprintManager singleton behind one
 * object, which DxUnlockView uses to read and flip gesture and fingerprint lock. Its getters query
 * those sources on every access, with nothing cached here. toUnlock picks which unlock screen to
 * open, and openFinger keeps the helper from the latest verification so that cancelFinger can stop
 * it.
 */
package com.pelranor.tianlang.views.unlock

import android.content.Intent
import com.pelranor.tianlang.activity.FingerCheckActivity
import com.pelranor.tianlang.activity.GestureInputActivity
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.FingerprintDialog
import com.pelranor.tianlang.manager.FingerprintManager
import com.pelranor.tianlang.model.UserInfoModel
import com.pelranor.tianlang.utils.FingerprintAuthHelper

/**
 * 功能行为实现
 */
class UnlockBehavior {
    /**
     * Set by openFinger and replaced on each new verification. It stays null until a verification
     * starts with a non-null activity.
     */
    private var fingerPrint: FingerprintAuthHelper? = null


    /**
     * disable fingerprint auth
     */
    fun closeFinger() {
        FingerprintManager.getInstance().disableFingerprint()
    }

    /**
     * Fingerprint takes precedence when both are on. If neither is on, nothing is started.
     */
    fun toUnlock(activity: TLBaseActivity) {
        if (isOpenFinger) {
            toFinger(activity)
        } else if (isOpenGesture) {
            toGesture(activity)
        }

    }

    /**
     * 切换指纹解锁时
     */
    fun openFinger(activity: TLBaseActivity?, onFingerDialogClickListener: FingerprintDialog.FingerprintDialogListener) {
        // With a null activity no verification starts and the previous helper is kept.
        if (activity != null) {
            fingerPrint = FingerprintManager.getInstance()
                    .startVerification(activity, onFingerDialogClickListener)
        }
    }

    fun cancelFinger() {
        if (fingerPrint != null && fingerPrint != null) {
            fingerPrint!!.cancelAuthenticate()
        }
    }

    fun isRegisterFinger(): Boolean {
        return FingerprintManager.getInstance().hasEnrolledFingerprint()
    }

    /**
     * 切换手势密码时
     */
    fun handleGesture(isOpen: Boolean) {

        if (isOpen) {
            openGesture()
        } else {
            closeGesture()
        }
    }

    fun toGesture(activity: TLBaseActivity) {
        val intent = Intent(activity, GestureInputActivity::class.java)
        intent.putExtra("lock", true)
        activity.startActivity(intent)
    }

    fun toFinger(activity: TLBaseActivity) {
        activity.toActivity(Intent(activity, FingerCheckActivity::class.java))
    }


    /**
     * Checks hardware before reading the stored user flag, so the result is false on devices
     * without fingerprint hardware even if the flag is set.
     */
    val isOpenFinger: Boolean
        get() = if (isSupportFinger) {
            //支持指纹后再拿用户信息
            UserInfoModel.isOpenFinger()
        } else false

    val isOpenGesture: Boolean
        get() = UserInfoModel.gestureStatus

    val isSupportFinger: Boolean
        get() = FingerprintManager.getInstance().isHardwareSupported()

    /**
     * Used by the view to choose between the set and change wording of its link.
     */
    val gestureLength: Int
        get() = UserInfoModel.getGestrueLength()

    private fun openGesture() {
        UserInfoModel.openGesture()
    }

    private fun closeGesture() {
        UserInfoModel.closeGesture()
    }
}
