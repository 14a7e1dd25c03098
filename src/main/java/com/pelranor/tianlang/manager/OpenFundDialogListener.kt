/*
 * Dialog listener whose confirm action opens WebViewActivity on the URL
 * AppConstants.UrlConstants.establishUrl. The intent is built from the application context with
 * FLAG_ACTIVITY_NEW_TASK. Cancel does nothing.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import android.content.Intent
import com.pelranor.tianlang.activity.WebViewActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.utils.AppConstants

class OpenFundDialogListener(private val activity: Activity) : CommonDialog.OnClickListener {

    /**
     * 点击确认按钮事件
     */
    override fun onSure() {
        val intent = Intent(activity.applicationContext, WebViewActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("url", AppConstants.UrlConstants.establishUrl)
        activity.startActivity(intent)
    }

    /**
     * 点击取消按钮事件
     */
    override fun onCancel() {}
}
