/*
 * Dialog listener whose cancel and confirm callbacks both do nothing.
 */
package com.pelranor.tianlang.manager

import com.pelranor.tianlang.dialog.CommonDialog

class EmptyClickListener25 : CommonDialog.OnClickListener {
    override fun onCancel() {

    }

    override fun onSure() {

    }
}
