package com.pelranor.tianlang.dialog

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.dalvalio.ui.tlview.JDialog

class PrivateHomePopAdDialog(val activity: TLBaseActivity, val onClickListener: OnClickListener?) {
    protected val dialog: JDialog
    private var dialogView: View
    private var picImage: ImageView
    private var cancelLayout: RelativeLayout
    private var closeImage: ImageView

    interface OnClickListener {
        fun onClickPic()
        fun onCancel()
    }

    @SuppressLint("WrongViewCast")
    private fun create() {

    }

    //图片被点击
    private fun onPicClicked(view: View) {
        onClickListener?.onClickPic()
        dismiss()
    }

    //取消
    private fun onCancelClicked(view: View) {
        onClickListener?.onCancel()
        dismiss()
    }

    fun close() {
        dismiss()
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.hide()
        }
    }

    val close: ImageView
        get() = closeImage
    val pic: ImageView
        get() = picImage

    val rlCancelLayout: RelativeLayout
        get() = cancelLayout

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun setCancelable(cancelable: Boolean) {
        dialog.setClickHide(cancelable)
    }

    init {
        dialog = JDialog(activity.tlRootView!!, R.layout.dialog_private_home_pop_ad)
        dialog.setRoundSize(0f)
        dialog.setRealLayoutBackGroundColor(R.color.tranlsparent)
        dialogView = dialog.dialogLayout
        dialog.setClickHide(false)
        picImage = dialogView.findViewById(R.id.ivPic)
        cancelLayout = dialogView.findViewById(R.id.rlCancel)
        closeImage = dialogView.findViewById(R.id.ivClose)
        picImage.setOnClickListener(View.OnClickListener { v: View -> onPicClicked(v) })
        cancelLayout.setOnClickListener(View.OnClickListener { v: View -> onCancelClicked(v) })
    }
}
