/*
 * Handles both dialog button callbacks by doing nothing on either press.
 */
package com.pelranor.tianlang.manager

import com.pelranor.tianlang.dialog.CommonDialog

class ErrorMsgIgnoreListener : CommonDialog.OnClickListener {
    override fun onSure() {

    }

    override fun onCancel() {

    }
}
