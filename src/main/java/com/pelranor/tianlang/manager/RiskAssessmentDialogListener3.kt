/*
 * On confirm, opens the risk assessment screen; cancel does nothing.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel

/**
 * 风险检测弹窗按钮监听
 */
class RiskAssessmentDialogListener3(private val activity: Activity) : CommonDialog.OnClickListener {
    /**
     * A new ActivityModel wraps the activity per tap, which must be a TLBaseActivity.
     */
    override fun onSure() {
        ActivityModel(activity as TLBaseActivity).toRiskAssessmentActivity()
    }

    override fun onCancel() {

    }
}
