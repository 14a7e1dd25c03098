/*
 * Dialog click handler: confirming sends the fragment to the web page at
 * AppConstants.UrlConstants.pubOpenFund, and cancelling does nothing.
 */
package com.pelranor.tianlang.mvvm.fragments.view.mine

import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.utils.AppConstants

class MineFragmentDxClickDialogListener internal constructor(private val fragment: MineFragment) : CommonDialog.OnClickListener {
    override fun onSure() {
        fragment.toWebView(AppConstants.UrlConstants.pubOpenFund)
    }

    override fun onCancel() {}

}
