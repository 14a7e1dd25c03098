/*
 * Dialog click handler for the fund conversion screen: cancel does nothing, and confirm calls
 * toTransactionRecordLatelyActivity on an ActivityModel built from the activity.
 */
package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel

/**
 * 基金转换dialog
 *
 * @param activity FundConversionActivity
 */
class FundConversionActivitySetListenerClosure2x1(private val activity: FundConversionActivity) : CommonDialog.OnClickListener {
    override fun onCancel() {}

    override fun onSure() {
        ActivityModel(activity).toTransactionRecordLatelyActivity()
    }
}
