package com.pelranor.tianlang.dialog

import android.view.View
import android.widget.ImageView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.dalvalio.ui.tlview.JDialog

/**
 * 私募首页广告弹框：点图片打开广告链接，点关闭取消
 */
class PrivateHomePopAdDialog(val activity: TLBaseActivity, val onClickListener: OnClickListener?) {

    private val dialog: JDialog = JDialog(activity.tlRootView!!, R.layout.dialog_private_home_pop_ad)
    private val dialogView: View = dialog.dialogLayout
    val pic: ImageView = dialogView.findViewById(R.id.ivPic)
    private val close: ImageView = dialogView.findViewById(R.id.ivClose)

    init {
        pic.setOnClickListener {
            onClickListener?.onClickPic()
            dismiss()
        }
        close.setOnClickListener {
            onClickListener?.onCancel()
            dismiss()
        }
    }

    interface OnClickListener {
        fun onClickPic()
        fun onCancel()
    }

    fun setCancelable(enable: Boolean) {
        dialog.setClickHide(enable)
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.hide()
        }
    }
}
