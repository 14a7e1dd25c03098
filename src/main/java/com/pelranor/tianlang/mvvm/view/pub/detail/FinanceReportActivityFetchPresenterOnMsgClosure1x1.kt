/*
 * Dialog click listener that takes no action on either confirm or cancel.
 */
package com.pelranor.tianlang.mvvm.view.pub.detail

import com.pelranor.tianlang.dialog.CommonDialog

class FinanceReportActivityFetchPresenterOnMsgClosure1x1 : CommonDialog.OnClickListener {
    override fun onSure() {

    }

    override fun onCancel() {

    }

}
