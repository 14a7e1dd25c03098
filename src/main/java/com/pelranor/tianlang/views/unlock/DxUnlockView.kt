/*
 * Builds a settings panel with a gesture-lock switch, a fingerprint switch and a set/change link,
 * and keeps them in step with the stored state that UnlockBehavior reads and writes. Both switches
 * share one checked-change listener that routes by view id. Turning gesture off or fingerprint off
 * first asks for confirmation through DialogManager, and a cancel puts the switch back. The
 * fingerprint row is shown only while the device has the hardware and gesture lock is on. The
 * dialogs, the loading indicator and the top-bar message all use the activity passed to
 * setActivityRef.
 */
package com.pelranor.tianlang.views.unlock

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.GestureModifyActivity
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.FingerprintDialog
import com.pelranor.tianlang.dialog.InputDialog
import com.pelranor.tianlang.manager.DialogManager
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import com.pelranor.tianlang.views.material.smooth.SmoothCompoundButton
import com.pelranor.tianlang.views.material.smooth.SmoothSwitch
import com.dalvalio.ui.tlview.TLLinearLayout
import com.dalvalio.ui.tlview.TLTextView
import java.lang.ref.WeakReference

class DxUnlockView(context: Context?, attrs: AttributeSet?) : TLLinearLayout(context, attrs) {
    /**
     * Held weakly so the view does not keep the host activity alive; it is null until
     * setActivityRef is called, and each use goes through get().
     */
    private var activityRef: WeakReference<TLBaseActivity>? = null
    private val unlockBehavior = UnlockBehavior()
    /**
     * One listener serves both switches, and onCheckedChanged tells them apart by view id.
     */
    private val checkedChangeListener = SmoothCompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onCheckedChanged(
            buttonView,
            isChecked
        )
    }
    /**
     * Assigned in init; its onCancel turns the fingerprint switch back off and stops the pending
     * fingerprint check.
     */
    private val fingerDialogClickListener: FingerprintDialog.FingerprintDialogListener

    init {
        LayoutInflater.from(context).inflate(R.layout.setting_pwd_layout, this, true)
        // Read once from the stored gesture state; it decides the initial link and warning layout
        // and the initial switch position.
        var gestureStatus = unlockBehavior.isOpenGesture
        if (gestureStatus) {
            //设置密码按键可见
            val tvChange :TLTextView = findViewById(R.id.tvChange)
            tvChange.visibility = View.VISIBLE
            val tvWarn :TLTextView = findViewById(R.id.tvWarn)
            tvWarn.text = ""
        } else {
            setupPwdView()
        }
        findViewById<SmoothSwitch>(R.id.switchPwd).setChecked(gestureStatus, true, false)
        updateFingerVisibility()
        val tvChange: TLTextView = findViewById(R.id.tvChange)
        tvChange.setOnClickListener{
            startGestureModify(context, it)
        }
        // Attached after the setChecked call above, so the startup sync of the gesture switch
        // cannot reach onCheckedChanged.
        findViewById<SmoothSwitch>(R.id.switchPwd).setOnCheckedChangeListener(checkedChangeListener)
        fingerDialogClickListener = object : FingerprintDialog.FingerprintDialogListener {
            override fun onCancel() {
                findViewById<SmoothSwitch>(R.id.switchFinger).setChecked(false, true, false)
                unlockBehavior.cancelFinger()
            }
        }
    }

    /**
     * Does nothing while gesture lock is off. FLAG_ACTIVITY_NEW_TASK lets startActivity work when
     * the context is not an Activity.
     */
    private fun startGestureModify(context: Context?, it: View) {
        if (!unlockBehavior.isOpenGesture) {
            return
        }
        val  intent = Intent(context, GestureModifyActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context?.startActivity(intent)
    }


    fun setActivityRef(activityKt: TLBaseActivity) {
        this.activityRef = WeakReference(activityKt)
    }


    /**
     * Shows the fingerprint row only when there is hardware and gesture lock is on. For example,
     * hardware present but gesture off hides both the label and the switch. When shown, the switch
     * is synced to the stored fingerprint state.
     */
    private fun updateFingerVisibility() {

        if (unlockBehavior.isSupportFinger && unlockBehavior.isOpenGesture) {
            findViewById<SmoothSwitch>(R.id.switchFinger).setChecked(unlockBehavior.isOpenFinger)
            findViewById<SmoothSwitch>(R.id.switchFinger).setOnCheckedChangeListener(checkedChangeListener)
            findViewById<TLTextView>(R.id.tvFinger).visibility = View.VISIBLE
            findViewById<SmoothSwitch>(R.id.switchFinger).visibility = Button.VISIBLE
        } else {
            findViewById<TLTextView>(R.id.tvFinger).visibility = View.GONE
            findViewById<SmoothSwitch>(R.id.switchFinger).visibility = Button.GONE
        }

    }

    private fun onCheckedChanged(
        smoothCompoundButton: SmoothCompoundButton,
        isChecked: Boolean
    ) {
        when (smoothCompoundButton.id) {
            R.id.switchPwd -> onGestureSwitchChanged(isChecked)
            // On means start verification. Off means ask before disabling.
            R.id.switchFinger -> if (isChecked) {
                openFinger()
            } else {
                confirmCloseFinger()
            }
        }
    }


    private fun openFinger() {
        // Enabling needs both hardware and at least one enrolled fingerprint. Without them the
        // user is sent to system settings and the switch is turned back off.
        if (!unlockBehavior.isSupportFinger || !unlockBehavior.isRegisterFinger()) {
            JTopBarUtils.showShort(activityRef?.get()!!.fetchTlTitle, "请到设置中设置指纹")
            findViewById<SmoothSwitch>(R.id.switchFinger).setChecked(false, true, false)
            return
        }
        // Starts verification with the shared dialog listener, whose onCancel undoes the switch.
        unlockBehavior.openFinger(activityRef?.get(), fingerDialogClickListener)
    }

    /**
     * Layout for gesture off: hides the change link and shows the explanatory warning at 30dp
     * height.
     */
    private fun setupPwdView() {
        val tvChange :TLTextView = findViewById(R.id.tvChange)
        tvChange.visibility = View.GONE
        val tvWarn :TLTextView = findViewById(R.id.tvWarn)
        tvWarn.setText("开启后进入我的财富需要输入手势密码")
        tvWarn.setHeight(DensityUtils.dp2px(getContext(), 30f))
    }

    @Synchronized
    private fun onGestureSwitchChanged(isChecked: Boolean) {
        // Turning gesture off is confirmed first, since it also turns fingerprint off. The loading
        // indicator stays up until the user answers.
        if (!isChecked) {
            activityRef?.get()?.loadingDialog?.show()
            DialogManager.getInstance(false).showDialog( activityRef?.get(),
                    "手势密码关闭",
                    "指纹密码必须在手势密码开启状态下才能开启使用，关闭手势密码也将会关闭指纹密码，您确定关闭手势密码吗？",
                    false, object : InputDialog.OnClickListener{
                    override fun onSure(inputContent: String) {
                        setupPwdView()
                        val handler = Handler()
                        // The state change runs 300 ms after confirming. The loading indicator
                        // stays shown until resetGestureInput dismisses it.
                        handler.postDelayed({ resetGestureInput(isChecked) }, 300)
                    }

                    override fun onCancel() {
                        // isChecked is false here, so this puts the switch back on and leaves the
                        // stored state untouched.
                        findViewById<SmoothSwitch>(R.id.switchPwd).setChecked(!isChecked, true, false)
                        activityRef?.get()?.loadingDialog?.dismiss()
                    }

                    private fun resetGestureInput(isChecked: Boolean) {
                        // Gesture is closed first so that updateFingerVisibility hides the
                        // fingerprint row, then fingerprint is disabled as well.
                        unlockBehavior.handleGesture(isChecked)
                        updateFingerVisibility()
                        //关闭手势密码时自动关闭指纹密码
                        unlockBehavior.closeFinger()
                        activityRef?.get()?.loadingDialog?.dismiss()
                    }
                })
        } else {
            // Turning on needs no confirmation: the state is stored at once, and the fingerprint
            // row can appear now that gesture is on.
            unlockBehavior.handleGesture(true)
            updateFingerVisibility()
            // A gestureLength of 0 switches the link to its set wording instead of the change
            // wording.
            if (unlockBehavior.gestureLength == 0) {
                 val tvChange :TLTextView = findViewById(R.id.tvChange)
                tvChange.text="设置手势密码"
            }
            val tvChange :TLTextView = findViewById(R.id.tvChange)
            tvChange.visibility = View.VISIBLE
            val tvWarn :TLTextView = findViewById(R.id.tvWarn)
            tvWarn.text = ""
            tvWarn.height = DensityUtils.dp2px(getContext(), 15f)
            // The loading indicator is shown only briefly and is dismissed after 300 ms.
            activityRef?.get()?.loadingDialog?.show()
            val handler = Handler()
            handler.postDelayed({ activityRef?.get()?.loadingDialog?.dismiss() }, 300)
        }

    }

    private fun confirmCloseFinger() {
        // Captured before the dialog opens so the cancel callback resets this same switch.
        val smoothSwitch: SmoothSwitch = findViewById(R.id.switchFinger)
        activityRef?.get()?.loadingDialog?.show()
        DialogManager.getInstance(false).showDialog(activityRef?.get(),"指纹密码关闭",
                "确定关闭指纹密码吗？", false, object : InputDialog.OnClickListener{
                    override fun onSure(inputContent: String) {
                        // Disables fingerprint at once. The loading indicator is dropped 300 ms
                        // later.
                        unlockBehavior.closeFinger()

                        val handler = Handler()
                        handler.postDelayed({ activityRef?.get()?.loadingDialog?.dismiss() }, 300)
                    }

                    override fun onCancel() {
                        // Cancel turns the switch back on, since this dialog only opens after the
                        // switch went off.
                        smoothSwitch.setChecked(true, true, false)
                        activityRef?.get()?.loadingDialog?.dismiss()
                    }
                })
    }

    /**
     * Public so the host can refresh the link wording: gestureLength above 0 picks the change
     * wording, and 0 or less picks the set wording.
     */
    fun setChangedText(){
        if (unlockBehavior.gestureLength > 0) {
            val tvChange :TLTextView = findViewById(R.id.tvChange)
            tvChange.text = "修改手势密码"
        }else {
            val tvChange :TLTextView = findViewById(R.id.tvChange)
            tvChange.text = "设置手势密码"
        }
    }

}
