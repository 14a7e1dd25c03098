/*
 * Builds a text-input prompt inside the activity's root view and exposes its title, content,
 * buttons and input field so callers can set their text and colors. Pressing sure passes the
 * field's current text to the listener, and pressing cancel calls onCancel; either way the dialog
 * then hides. A text watcher disables the sure button while the field is empty and visible, so
 * hiding the field turns the prompt into a plain confirmation. Callers must call show after setup,
 * and show and dismiss check isShowing, so calling either one twice has no extra effect.
 */
package com.pelranor.tianlang.dialog

import android.annotation.SuppressLint
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.utils.ViewUtils
import com.dalvalio.ui.tlview.JDialog
import com.dalvalio.ui.tlview.TLTextView

class InputDialog(val activity: TLBaseActivity
                  , val onClickListener: OnClickListener?) {
    /**
     * Built from R.layout.dialog_input; every view below is looked up inside its layout.
     */
    protected val dialog: JDialog
    private var dialogView: View

    //内容
    val content: TextView
        get() = tvContent
    /**
     * These getters return the private views, so callers edit the dialog's text and state through
     * them.
     */
    val title: TextView
        get() = tvTitle
    val sure: TextView
        get() = tvSure
    val cancle: TextView
        get() = tvCancle
    val input: EditText

    private val count = 0

    private var tvTitle: TLTextView
    private var tvContent: TLTextView
    private var tvSure: TLTextView
    private var tvCancle: TLTextView

    init {
        // The double-bang throws NullPointerException if the activity has no root view yet, so
        // construct this only after that view is set.
        val rootView = activity.tlRootView!!
        dialog = JDialog(rootView, R.layout.dialog_input)
        dialogView = dialog.dialogLayout
        // By default a click outside does not hide the dialog; setCancelable can change this.
        dialog.isClickHide = false
        tvTitle = dialogView.findViewById(R.id.tv_input_tips)
        tvContent = dialogView.findViewById(R.id.tv_content)
        tvSure = dialogView.findViewById(R.id.tv_sure)
        tvCancle = dialogView.findViewById(R.id.tv_cancel)
        input = dialogView.findViewById(R.id.et_input)

        // The listener runs before dismiss and receives the text as it was at the moment of the
        // click.
        tvSure.setOnClickListener {
            if (onClickListener != null) {
                onClickListener.onSure(input.text.toString())// 转发点击事件
            }
            dismiss()
        }
        tvCancle.setOnClickListener {
            if (onClickListener != null) {
                onClickListener.onCancel()// 转发点击事件
            }
            dismiss()
        }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Enable rule: empty text with a visible field disables sure, while empty text with a
            // hidden field, or any text, enables it. The rule is only recomputed when the text
            // changes, so before the first edit the button keeps its layout state.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s.toString())) {
                    if (this@InputDialog.input.visibility == View.VISIBLE) {
                        this@InputDialog.sure.isEnabled = false
                    } else {
                        this@InputDialog.sure.isEnabled = true
                    }
                } else {
                    this@InputDialog.sure.isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    fun destroy() {
        this.dismiss()
    }

    fun dismiss() {
        if (dialog.isShowing)
            dialog.hide()
    }

    /**
     * true lets a click outside hide the dialog.
     */
    fun setCancelable(enable: Boolean) {
        dialog.isClickHide = enable
    }

    /**
     * On API levels below Jelly Bean this does nothing. Both buttons get the same tinted drawable,
     * and the field gets a different one.
     */
    fun setColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.cancle.background = ViewUtils.createDrawable(R.drawable.dialog_input, color)
            this.sure.background = ViewUtils.createDrawable(R.drawable.dialog_input, color)
            this.input.background = ViewUtils.createDrawable(R.drawable.dialog_input_space, color)
        }
    }

    @SuppressLint("WrongViewCast")
    private fun create() {

    }

    fun show() {
        if (!dialog.isShowing)
            dialog.show()
    }

    /**
     * Both callbacks run before the dialog hides.
     */
    interface OnClickListener {
        fun onSure(inputContent: String)

        fun onCancel()
    }


}
