package com.realistj.allmodulebaselibrary.utils

import android.app.Activity
import android.view.View

/** 状态栏文字颜色 */
object StatusBarUtils {

    /** light为true时状态栏用深色文字（浅色背景上），否则用浅色文字 */
    @JvmStatic
    fun setLightMode(activity: Activity, light: Boolean) {
        val decorView = activity.window.decorView
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
