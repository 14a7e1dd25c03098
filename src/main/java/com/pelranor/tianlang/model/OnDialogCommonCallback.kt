package com.pelranor.tianlang.model

import com.pelranor.tianlang.dialog.CommonDialog

/**
 * 通用弹框（CommonDialog）的按钮回调：按钮只需关闭弹框时直接使用，需要处理的按钮再覆写
 */
abstract class OnDialogCommonCallback : CommonDialog.OnClickListener {
    override fun onSure() {}

    override fun onCancel() {}
}
