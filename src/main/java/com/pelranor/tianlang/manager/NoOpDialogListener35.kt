/*
 * CommonDialog click listener that ignores both sure and cancel taps.
 */
package com.pelranor.tianlang.manager

import com.pelranor.tianlang.dialog.CommonDialog

class NoOpDialogListener35 : CommonDialog.OnClickListener {
    override fun onCancel() {}
    override fun onSure() {}
}
