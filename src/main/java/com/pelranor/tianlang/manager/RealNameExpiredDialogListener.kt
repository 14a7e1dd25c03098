/*
 * Dialog listener whose confirm action sends the user to the real-name verification result screen.
 * Cancel does nothing.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.model.mine.info.RealNameVerifiedModel

class RealNameExpiredDialogListener(private val activity: Activity) : CommonDialog.OnClickListener {

    /**
     * 点击确认按钮事件
     */
    override fun onSure() {
        // The cast throws ClassCastException if the activity given is not a TLBaseActivity.
        ActivityModel(activity as TLBaseActivity).toRealNameVerifiedResultActivity(RealNameVerifiedModel.ICardCustom(), false)
    }

    override fun onCancel() {}
}
