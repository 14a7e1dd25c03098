/*
 * Dialog click handler whose confirm opens the public fund web page through the hosting activity;
 * cancel does nothing.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.utils.AppConstants

/**
 * 错误提示弹窗的点击监听，确认后跳转到网页
 */
class ErrorMsgOpenWebListener(private val activity: Activity): CommonDialog.OnClickListener {
    /**
     * Casts the activity, so it must be a TLBaseActivity or this throws.
     */
    override fun onSure() {
        (activity as TLBaseActivity).toWebView(AppConstants.UrlConstants.pubOpenFund)
    }

    override fun onCancel() {

    }
}
