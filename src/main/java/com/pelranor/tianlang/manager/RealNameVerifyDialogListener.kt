/*
 * On confirm, opens the real-name verification screen; cancel does nothing.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel

class RealNameVerifyDialogListener(private val activity: Activity) : CommonDialog.OnClickListener {
    /**
     * The activity must be a TLBaseActivity, or this cast throws on tap.
     */
    override fun onSure() {
        ActivityModel(activity as TLBaseActivity).toRealNameVerifiedActivity()
    }

    override fun onCancel() {}
}
