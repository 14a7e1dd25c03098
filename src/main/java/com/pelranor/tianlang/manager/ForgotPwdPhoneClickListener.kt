/*
 * Dialog listener that ignores cancel and, on confirm, calls toForgotPwdPhoneActivity through
 * ActivityModel.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel

class ForgotPwdPhoneClickListener(private val activity: Activity) : CommonDialog.OnClickListener {
    override fun onCancel() {}
    override fun onSure() {
        // The cast throws ClassCastException unless the given activity is a TLBaseActivity.
        val activityModel = ActivityModel(activity as TLBaseActivity)
        activityModel.toForgotPwdPhoneActivity()
    }
}
