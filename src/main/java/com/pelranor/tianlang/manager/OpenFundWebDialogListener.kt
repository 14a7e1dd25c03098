/*
 * On confirm, opens the pubOpenFund URL in a web view; cancel does nothing.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.utils.AppConstants

class OpenFundWebDialogListener(private val activity: Activity) : CommonDialog.OnClickListener {
    /**
     * A new ActivityModel is built per tap; the cast throws unless the activity is a
     * TLBaseActivity.
     */
    override fun onSure() {
        ActivityModel(activity as TLBaseActivity).toWebView(AppConstants.UrlConstants.pubOpenFund)
    }

    override fun onCancel() {}
}
