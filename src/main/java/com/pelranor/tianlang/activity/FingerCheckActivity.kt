/*
 * Unlocks by fingerprint: it shows the user's avatar and starts verification as soon as the views
 * are set up. FingerprintManager returns a helper that is kept in fingerPrint, and two listeners
 * receive its events. Cancelling the dialog cancels authentication, while the auth callback
 * reports success, failure and device problems. Success unlocks, enables fingerprint in the
 * manager and dismisses the pending dialog; errors and missing hardware, keyguard or enrolment
 * also dismiss it. The buttons retry verification, go back, or switch to gesture unlock and
 * finish.
 */
package com.pelranor.tianlang.activity

import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dialog.FingerprintDialog
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.AvatarLoader
import com.pelranor.tianlang.manager.FingerprintManager
import com.pelranor.tianlang.utils.FingerprintAuthHelper
import com.pelranor.tianlang.views.JCircleImageView
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import com.pelranor.tianlang.views.unlock.UnlockBehavior

/**
 * <p>
 * Description：指纹验证解锁；
 */
class FingerCheckActivity : BaseUnlockActivity() {
    public override fun getContentRes(): Int {
        return R.layout.activity_finger_check
    }

    override fun initDatas() = Unit

    /**
     * init views
     */
    override fun initViews() {
        val circleImageView = findViewById<JCircleImageView>(R.id.imgHead)
        circleImageView.setType(JCircleImageView.Type.radius)
        AvatarLoader.getInstance().loadAvatar(circleImageView, this, false)
        // The listener properties are initialised when the activity is constructed, so they are
        // set before initViews passes them here.
        fingerPrint =
            FingerprintManager.getInstance().startVerificationWithCallback(this,
                onCallBackListener,
                onFingerDialogClickListener)
    }

    override fun onDestroy() {
        val instance: FingerprintManager = FingerprintManager.getInstance()
        // The manager's dialogs are dismissed before the base teardown runs, so none stays open
        // after this screen is destroyed.
        instance?.dismissDialogs()
        super.onDestroy()
    }

    override fun setListener() {
        findViewById<View>(R.id.tvCheck).setOnClickListener(onDxClickListener)
        findViewById<View>(R.id.tvCancle).setOnClickListener(onDxClickListener)
        findViewById<View>(R.id.tvChange).setOnClickListener(onDxClickListener)
    }

    /**
     * Stays null until verification starts; each retry replaces it, so a cancel acts on the most
     * recent helper, and a cancel with no helper does nothing.
     */
    private var fingerPrint: FingerprintAuthHelper? = null

    /**
     * 弹框结果回调函数
     */
    private val onCallBackListener: FingerprintDialog.FingerprintDialogListener =
        object : FingerprintDialog.FingerprintDialogListener {
            override fun onCancel() {

                fingerPrint?.cancelAuthenticate()
            }

        }

    /**
     * 弹框结果回调函数
     */
    private val onFingerDialogClickListener: FingerprintAuthHelper.FingerprintCallback = object :
        FingerprintAuthHelper.FingerprintCallback {
        // On success the order is: unlock, show the message, enable fingerprint in the manager,
        // then dismiss the pending dialog.
        override fun onSucceeded(result: androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationResult) {
            onUnlockSuccess()
            JTopBarUtils.showShort(findViewById<View>(R.id.root), "验证成功")
            FingerprintManager.getInstance().enableFingerprint()
            dismissDialog()
        }

        // A failed match only shows a message and leaves the dialog open, so another attempt can
        // follow.
        override fun onFailed() {
            JTopBarUtils.showShort(findViewById<View>(R.id.root), "验证失败")
        }

        // Errors close the dialog without any message.
        override fun onError(errorCode: Int, errString: CharSequence) {
            dismissDialog()
        }

        override fun onNoHardware() {
            dismissDialog()
            JTopBarUtils.showShort(findViewById<View>(R.id.root), "当前设备不支持指纹识别")

        }

        // The start and help events are ignored.
        override fun onStart() {
        }

        override fun onHelp(helpCode: Int, helpString: CharSequence) {

        }

        // Both the keyguard case and the enrolment case close the dialog first and then tell the
        // user what the device lacks.
        override fun onNoKeyguard() {
            dismissDialog()
            JTopBarUtils.showShort(findViewById<View>(R.id.root), "当前设备不处于安全保护中")
        }

        override fun onNoEnrolled() {
            dismissDialog()
            JTopBarUtils.showShort(findViewById<View>(R.id.root), "请到设置中设置指纹")

        }
    }
    private val onDxClickListener: OnDxClickListener = object : OnDxClickListener {
        override fun onDxClick(view: View) {
            when (view.id) {

                R.id.tvCancle -> {
                    onBackPressed()
                }

                // Gesture unlock is launched first, then finish removes this screen.
                R.id.tvChange -> {
                    //设置密码
                    UnlockBehavior()
                        .toGesture(this@FingerCheckActivity)
                    finish()
                }

                // Tapping check starts a fresh verification with the same two listeners and stores
                // the new helper.
                R.id.tvCheck -> {
                    //验证指纹
                    fingerPrint =
                        FingerprintManager.getInstance().startVerificationWithCallback(this@FingerCheckActivity,
                            onCallBackListener,
                            onFingerDialogClickListener)
                }
            }
        }
    }

    /**
     * Acts only when the manager holds a pending dialog; when there is none, nothing happens.
     */
    private fun dismissDialog() {
        val pendingDialog = FingerprintManager.getInstance().getPendingDialog()
        if (pendingDialog != null) {
            pendingDialog.dismiss()
        }
    }

}
