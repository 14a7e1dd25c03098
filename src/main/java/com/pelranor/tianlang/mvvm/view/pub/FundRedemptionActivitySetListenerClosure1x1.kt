/*
 * Dialog click handler for the fund redemption screen: cancel does nothing, and confirm calls
 * toTransactionRecordLatelyActivity on an ActivityModel built from the activity.
 */
package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel

/**
 * 基金赎回弹框
 *
 * @param activity FundRedemptionActivity
 */
class FundRedemptionActivitySetListenerClosure1x1(private val activity: FundRedemptionActivity) : CommonDialog.OnClickListener {

    override fun onCancel() {}

    override fun onSure() {
        ActivityModel(activity).toTransactionRecordLatelyActivity()
    }
}
