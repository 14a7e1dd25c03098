/*
 * Dialog click listener that closes the given transaction-detail activity when the user confirms,
 * and does nothing on cancel.
 */
package com.pelranor.tianlang.mvvm.view.pub.detail

import com.pelranor.tianlang.dialog.CommonDialog

class PubTransactionDetailSuccessActivitySetListenerClosure1x1 constructor(private val activity: PubTransactionDetailSuccessActivity) :
    CommonDialog.OnClickListener {

    override fun onSure() {
        activity.finish()
    }

    override fun onCancel() {
    }

}
