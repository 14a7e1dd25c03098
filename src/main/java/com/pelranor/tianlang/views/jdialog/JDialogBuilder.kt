package com.pelranor.tianlang.views.jdialog

import android.view.View
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.dalvalio.ui.pickerview.view.findTLRootView
import com.dalvalio.ui.tlview.JDialog

/**
 * iOS 风格的提示框：标题、内容，一个或两个按钮。点按钮先收起再回调。
 */
class JDialogBuilder {

    fun create(activity: TLBaseActivity, layoutRes: Int): JDialog = JDialog(findTLRootView(activity), layoutRes)

    /**
     * 两个按钮：callback(true) 为确定，callback(false) 为取消
     */
    fun buildDouble(activity: TLBaseActivity, title: String, content: String, sureText: String, cancelText: String,
                    callback: (Boolean, JDialog) -> Unit): JDialog? {
        val dialog = build(activity, title, content, sureText)
        val tvCancel = dialog.dialogLayout.findViewById<TextView>(R.id.tvCancel)
        if (cancelText.isNotEmpty()) {
            tvCancel.text = cancelText
        }
        dialog.dialogLayout.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dialog.hide()
            callback(true, dialog)
        }
        tvCancel.setOnClickListener {
            dialog.hide()
            callback(false, dialog)
        }
        dialog.show()
        return dialog
    }

    /**
     * 一个按钮
     */
    fun buildSingle(activity: TLBaseActivity, title: String, content: String, sureText: String,
                    callback: ((JDialog) -> Unit)?): JDialog? {
        val dialog = build(activity, title, content, sureText)
        dialog.dialogLayout.findViewById<View>(R.id.tvCancel).visibility = View.GONE
        dialog.dialogLayout.findViewById<View>(R.id.vLine).visibility = View.GONE
        dialog.dialogLayout.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dialog.hide()
            callback?.invoke(dialog)
        }
        dialog.show()
        return dialog
    }

    private fun build(activity: TLBaseActivity, title: String, content: String, sureText: String): JDialog {
        val dialog = create(activity, R.layout.j_dialog_ios_layout)
        dialog.setClickHide(false)
        val layout = dialog.dialogLayout
        val tvTitle = layout.findViewById<TextView>(R.id.tvOne)
        tvTitle.text = title
        tvTitle.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        layout.findViewById<TextView>(R.id.tvTwo).text = content
        if (sureText.isNotEmpty()) {
            layout.findViewById<TextView>(R.id.tvSure).text = sureText
        }
        return dialog
    }
}
