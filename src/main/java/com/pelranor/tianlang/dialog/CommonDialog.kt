/*
 * Wraps a JDialog built from dialog_common into a confirmation dialog. The constructor inflates
 * the layout, looks up its views and wires the sure, cancel and close buttons. Sure and cancel
 * notify the optional listener and then hide the dialog, while close only hides it. Callers style
 * the exposed views, then call show(), and may let outside taps hide the dialog through
 * setCancelable.
 */
package com.pelranor.tianlang.dialog

import android.annotation.SuppressLint
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.dalvalio.ui.tlview.JDialog

class CommonDialog(val activity: TLBaseActivity, val onClickListener: OnClickListener?) {

    protected val dialog: JDialog
    private val dialogView: View
    val title: TextView
    val content: TextView
    val linearLayoutContent: LinearLayout
    val sure: TextView
    val cancle: TextView
    val divider: View
    val close: ImageView
    private val message: TextView

    init {
        // The constructor throws if the activity's tlRootView is null, so the dialog can only be
        // built once that root view exists.
        dialog = JDialog(activity.tlRootView!!, R.layout.dialog_common)
        dialogView = dialog.dialogLayout
        // Outside taps do not hide the dialog unless setCancelable(true) is called later.
        dialog.setClickHide(false)

        title = dialogView.findViewById(R.id.tvTitle)
        content = dialogView.findViewById(R.id.tvContent)
        linearLayoutContent = dialogView.findViewById(R.id.llContent)
        sure = dialogView.findViewById(R.id.tvSure)
        cancle = dialogView.findViewById(R.id.tvCancel)
        divider = dialogView.findViewById(R.id.vLine)
        close = dialogView.findViewById(R.id.ivClose)
        message = dialogView.findViewById(R.id.tvMessage)

        // The sure and cancel handlers run the listener callback before dismiss, so the dialog is
        // still showing while the callback runs.
        sure.setOnClickListener(View.OnClickListener { v -> onSureClick(v) })
        cancle.setOnClickListener(View.OnClickListener { v -> onCancelClick(v) })
        close.setOnClickListener(View.OnClickListener { v -> onCloseClick(v) })
    }

    @SuppressLint("WrongViewCast")
    private fun create() { //没用
    }

    private fun onSureClick(view: View?) {
        if (onClickListener != null) {
            onClickListener.onSure()
        }
        dismiss()
    }

    private fun onCancelClick(view: View?) {
        if (onClickListener != null) {
            onClickListener.onCancel()
        }
        dismiss()
    }

    /**
     * Closing fires neither onSure nor onCancel.
     */
    private fun onCloseClick(view: View?) {
        dismiss()
    }

    interface OnClickListener {
        fun onSure()
        fun onCancel()
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    fun setCancelable(enable: Boolean) {
        dialog.setClickHide(enable)
    }

    fun show() {
        // Because of this isShowing check, repeated show calls do nothing, and dismiss guards hide
        // the same way.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.hide()
        }
    }

    /**
     * Only hides the dialog, the same as dismiss.
     */
    fun destroy() {
        dismiss()
    }

    /** 确定按钮（调用方改其文字、颜色、可用状态） */
    fun sureButton(): TextView = sure

    /** 内容文字（调用方改其颜色、设置带链接的文字） */
    fun getContentTextView(): TextView = content

    /** 内容文字（同 getContentTextView） */
    fun getMessageTextView(): TextView = content

    /** 取消按钮（调用方可隐藏） */
    fun getCancelButton(): TextView = cancle

    /** 内容区（其父布局为 FrameLayout，调用方可改其边距） */
    fun getContentLayout(): LinearLayout = linearLayoutContent

    /** 主信息（内容上方一行，调用方取用时显示，如“确认赎回？”） */
    val messageView: TextView
        get() = message.also { it.visibility = View.VISIBLE }

    /** 提示文字：主信息下方的内容说明 */
    val hintView: TextView
        get() = content

    /** 内容最高 maxHeight dp，更长时在框内滚动 */
    fun setMaxHeight(maxHeight: Float): CommonDialog {
        // Converts dp to pixels using the screen density and truncates the result: 120 dp at
        // density 2.75 gives 330 px, and 100.3 dp at density 2 gives 200.6, which becomes 200 px.
        content.maxHeight = (maxHeight * activity.resources.displayMetrics.density).toInt()
        // Without this movement method, the height-capped TextView would clip longer text instead
        // of scrolling it.
        content.movementMethod = ScrollingMovementMethod.getInstance()
        // Returns the same dialog so that calls can be chained.
        return this
    }
}
