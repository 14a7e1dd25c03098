package com.pelranor.tianlang.dialog

import android.view.View
import android.widget.TextView
import com.dalvalio.ui.tlview.JDialog
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity

/**
 * 指纹验证时显示的对话框：标题、提示语和“取消”按钮，点取消时关闭并回调 [FingerprintDialogListener.onCancel]
 */
class FingerprintDialog(activity: TLBaseActivity, private var listener: FingerprintDialogListener?) {

    private val dialog: JDialog = JDialog(activity.tlRootView!!, R.layout.dialog_fingerprint)
    val titleView: TextView
    val messageView: TextView
    val negativeButton: TextView

    init {
        val layout = dialog.dialogLayout
        titleView = layout.findViewById(R.id.tvFingerprintTitle)
        messageView = layout.findViewById(R.id.tvFingerprintMessage)
        negativeButton = layout.findViewById(R.id.tvFingerprintNegative)
        negativeButton.setOnClickListener(View.OnClickListener {
            dismiss()
            listener?.onCancel()
        })
    }

    fun setCancelable(cancelable: Boolean) {
        dialog.setClickHide(cancelable)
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

    /** 关闭并不再回调 */
    fun release() {
        listener = null
        dismiss()
    }

    interface FingerprintDialogListener {
        fun onCancel()
    }
}
