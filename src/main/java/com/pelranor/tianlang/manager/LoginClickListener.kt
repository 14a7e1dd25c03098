/*
 * Dialog listener that ignores cancel and, on confirm, opens the login screen through
 * ActivityModel. It reads the identifier to prefill from MainApplication.instance at click time,
 * not when the listener is built.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.utils.StringUtils2

class LoginClickListener(private val activity: Activity) : CommonDialog.OnClickListener {
    override fun onCancel() {}
    override fun onSure() {
        // Prefer the ID card number; fall back to the mobile number when it is missing
        val idCardOrphone: String
        // When StringUtils2.isEmpty reports idCard as empty, mobile is passed whatever it holds,
        // with no check of its own.
        idCardOrphone = if (StringUtils2.isEmpty(MainApplication.instance.idCard)) {
            MainApplication.instance.mobile
        } else {
            MainApplication.instance.idCard
        }
        val activityModel = ActivityModel(activity as TLBaseActivity)
        // Both boolean arguments are always false from this listener.
        activityModel.toLoginActivityNew(false, idCardOrphone, false)
    }
}
