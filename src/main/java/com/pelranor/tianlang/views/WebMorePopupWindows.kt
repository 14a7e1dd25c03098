/*
 * Wraps a JDialog holding an update and share menu. Each option forwards to the optional
 * OnJWebMoreListener and then hides the dialog, while taps on the root or the cancel button only
 * hide it. show and dismiss check isShowing, so repeated calls do nothing.
 */
package com.pelranor.tianlang.views

import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.listener.OnJWebMoreListener
import com.dalvalio.ui.tlview.JDialog

class WebMorePopupWindows(activity: TLBaseActivity, listener: OnJWebMoreListener?) {
    val activity = activity
    /**
     * The activity's tlRootView must be non-null at construction, or !! throws.
     */
    private val dialog = JDialog(activity.tlRootView!!, R.layout.web_more_popupwindows)
    private var view: View = dialog.dialogLayout
    val listener = listener

    init {
        dialog.setClickHide(true)
        // The root is the dialog's whole layout, so taps that reach it close the menu.
        view.setOnClickListener(this::onRootClick)
        view.findViewById<View>(R.id.llShareUpdate).setOnClickListener(this::onUpdateClick)
        view.findViewById<View>(R.id.llShareWechat).setOnClickListener(this::onWechatClick)
        view.findViewById<View>(R.id.llShareWxcircle).setOnClickListener(this::onMomentsClick)
        view.findViewById<View>(R.id.tvShareCancel).setOnClickListener(this::onCancelClick)
    }


    /**
     * 点击暗黑部分
     */
    private fun onRootClick(view: View) {
        dismiss()
    }

    /**
     * 点击更新
     */
    private fun onUpdateClick(view: View) {
        // The listener call runs before dismiss, and the menu still closes when no listener was
        // given.
        listener?.update()
        dismiss()
    }

    /**
     * 分享到微信
     */
    private fun onWechatClick(view: View) {
        listener?.shareToWeixin()
        dismiss()
    }

    /**
     * 点击分享到朋友圈
     */
    private fun onMomentsClick(view: View) {
        listener?.shareToWeixin()
        dismiss()
    }

    /**
     * 点击取消按钮
     */
    private fun onCancelClick(view: View) {
       dismiss()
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
