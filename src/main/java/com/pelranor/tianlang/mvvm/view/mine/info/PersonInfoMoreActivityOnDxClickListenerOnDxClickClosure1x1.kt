/*
 * Dialog click listener whose confirm and cancel callbacks both do nothing, so either button only
 * dismisses.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import com.pelranor.tianlang.dialog.CommonDialog

class PersonInfoMoreActivityOnDxClickListenerOnDxClickClosure1x1: CommonDialog.OnClickListener {
    override fun onSure() {

    }

    override fun onCancel() {

    }

}
