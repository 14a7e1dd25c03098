/*
 * Confirm handler for a CommonDialog: pressing sure opens the establishUrl page in a web view
 * through the outer closure's activity, and cancel does nothing.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.utils.AppConstants

class TransactionManagementActivityOnDxClickListenerOnDxClickClosure1x1(
    private val outer: TransactionManagementActivityOnDxClickListenerClosure
) : CommonDialog.OnClickListener {

    override fun onCancel() {
    }

    override fun onSure() {
        outer.activity.toWebView(AppConstants.UrlConstants.establishUrl)
    }

}
