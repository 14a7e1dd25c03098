/*
 * Bottom dialog with a call row and a cancel button. The call row closes the dialog and then
 * notifies the optional listener. Cancel only closes it. show and dismiss check isShowing, so
 * calling either twice has no extra effect.
 */
package com.pelranor.tianlang.views.jdialog

import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.dalvalio.ui.pickerview.view.findTLRootView
import com.dalvalio.ui.tlview.JDialog
import com.dalvalio.ui.tlview.TLLinearLayout
import com.dalvalio.ui.tlview.TLTextView

class ServiceDialog constructor(private val activity: TLBaseActivity, val listener: OnListener? = null) {
    interface OnListener {
        fun onCall()
    }

    private val dialog = JDialog(findTLRootView(activity), R.layout.service_dialog_layout).apply {
        isClickHide = false
        dialogLayout.findViewById<TLTextView>(R.id.tvCancel).setOnClickListener(::handleCancelClick)
        dialogLayout.findViewById<TLLinearLayout>(R.id.lineLayout).setOnClickListener(::handleCallClick)
    }

    private fun handleCancelClick(view: View) {
        dismiss()
    }
    private fun handleCallClick(view: View) {
        dismiss()
        // With no listener, tapping the call row only closes the dialog.
        if (listener != null) listener.onCall()
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.hide()
        }
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
