/*
 * Opens a link in the Chrome app when its package is installed, and otherwise shows a
 * single-button notice telling the user to install Chrome.
 */
package com.pelranor.tianlang.model

import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.utils.AppUtils2

/**
 * 用chrome浏览器打开链接的方法
 * 当chrome未安装时提示用户安装chrome
 * */
class WebModel{

    fun openChromeApp(activity: TLBaseActivity, url: String) {
        val context = activity.applicationContext
        // Detection is by the package name alone.
        if (AppUtils2.isAppInstalled(context, "com.android.chrome")) {
            AppUtils2.openUrlWithApp(context, url, "com.android.chrome")
        } else {
            DialogManager.getInstance(false)
                .showIosDialogSingle(activity, "温馨提醒", "chrome浏览器未安装，请先下载安装chrome浏览器再使用该功能") {
                    // The dialog's only button just hides the dialog.
                    it.hide()
                }
        }
    }

}
