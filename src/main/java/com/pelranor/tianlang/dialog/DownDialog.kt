package com.pelranor.tianlang.dialog

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.dalvalio.ui.tlview.JDialog

/**
 * 安装包下载进度弹框：下载完成后"安装"可点
 */
class DownDialog(val activity: TLBaseActivity, private val isAutoDismiss: Boolean, val onClickListener: OnClickListener?) {

    private val dialog: JDialog = JDialog(activity.tlRootView!!, R.layout.dialog_down)
    private val dialogView: View = dialog.dialogLayout
    val tvTitle: TextView = dialogView.findViewById(R.id.tvTitle)
    val tvProgress: TextView = dialogView.findViewById(R.id.tvProgress)
    val progressBar: ProgressBar = dialogView.findViewById(R.id.progressBar)
    val tvSure: TextView = dialogView.findViewById(R.id.tvSure)
    val tvCancel: TextView = dialogView.findViewById(R.id.tvCancel)

    init {
        dialog.setClickHide(false)
        tvSure.setOnClickListener {
            onClickListener?.onSure()
            if (isAutoDismiss) {
                dismiss()
            }
        }
        tvCancel.setOnClickListener {
            onClickListener?.onCancel()
            dismiss()
        }
    }

    interface OnClickListener {
        fun onSure()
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
