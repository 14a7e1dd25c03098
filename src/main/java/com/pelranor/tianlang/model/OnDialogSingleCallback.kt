package com.pelranor.tianlang.model

import com.dalvalio.ui.tlview.JDialog

/**
 * 单按钮弹框（DialogManager.showIosDialogSingle）的确定回调
 */
abstract class OnDialogSingleCallback : (JDialog) -> Unit {
    abstract fun onClickOK()

    override fun invoke(dialog: JDialog) {
        onClickOK()
    }
}
