/*
 * Dialog listener where confirm calls doHttp on the activity and cancel finishes it.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog

/**
 * Confirm casts the activity, so it must be a TLBaseActivity or ClassCastException is thrown.
 */
class FinishOrDoHttpClickListener(private val activity: Activity) : CommonDialog.OnClickListener {
    override fun onSure() {
        (activity as TLBaseActivity).doHttp()
    }

    /**
     * Cancel ends the activity that was passed in.
     */
    override fun onCancel() {
        activity.finish()
    }
}
