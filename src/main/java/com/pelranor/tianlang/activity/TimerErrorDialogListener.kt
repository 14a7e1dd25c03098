/*
 * A CommonDialog click listener whose cancel and confirm callbacks both do nothing.
 */
package com.pelranor.tianlang.activity

import com.pelranor.tianlang.dialog.CommonDialog

class TimerErrorDialogListener : CommonDialog.OnClickListener{
    override fun onCancel() {
    }

    override fun onSure() {
    }
}
