/*
 * Dialog click listener whose confirm and cancel callbacks both do nothing.
 */
package com.pelranor.tianlang.mvvm.view.mine.pub

import com.pelranor.tianlang.dialog.CommonDialog

/**
 * 弹窗的监听，没有意义
 */
class PublicIncomeDetailActivityRequestDate_onErrorClosure2x1 : CommonDialog.OnClickListener {
    override fun onSure() {
    }

    override fun onCancel() {
    }
}
