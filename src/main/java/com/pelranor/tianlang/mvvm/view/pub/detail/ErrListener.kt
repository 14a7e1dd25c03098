package com.pelranor.tianlang.mvvm.view.pub.detail

import com.pelranor.tianlang.dialog.InputDialog

/**
 * 规模变化数据加载失败的提示：确定后关闭页面
 */
class ErrListener(private val activity: ScaleChangeActivity) : InputDialog.OnClickListener {
    override fun onSure(inputContent: String) {
        activity.finish()
    }

    override fun onCancel() {
    }
}
