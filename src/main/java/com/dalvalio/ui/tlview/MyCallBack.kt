package com.dalvalio.ui.tlview

import com.pelranor.tianlang.dialog.InputDialog

/** 只需关闭、不处理按钮结果的对话框回调 */
interface MyCallBack : InputDialog.OnClickListener {
    override fun onSure(inputContent: String) {}

    override fun onCancel() {}
}
