/*
 * Dialog click listener whose confirm action closes the given report activity, while cancel does
 * nothing.
 */
package com.pelranor.tianlang.mvvm.view.pub.detail

import com.pelranor.tianlang.dialog.CommonDialog

class FinanceReportActivityFetchPresenterOnErrClosure1x1(val activity: FinanceReportActivity) : CommonDialog.OnClickListener {
    override fun onSure() {
        activity.finish()
    }

    override fun onCancel() {

    }
}
