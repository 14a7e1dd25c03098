package com.realistj.allmodulebaselibrary.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import com.realistj.allmodulebaselibrary.config.FontScaleConfig

/** 页面字体缩放 */
object DisplayUtils {

    /** 字体缩放：fromSystem为true取系统设置，否则取context当前配置 */
    @JvmStatic
    fun getFontScale(context: Context, fromSystem: Boolean): Float {
        return if (fromSystem) Resources.getSystem().configuration.fontScale
        else context.resources.configuration.fontScale
    }

    /** 让页面按 [FontScaleConfig] 的缩放显示文字（enable为false时不处理） */
    @JvmStatic
    fun setDefaultDisplay(activity: Activity, enable: Boolean) {
        if (!enable) return
        val resources = activity.resources
        val configuration = resources.configuration
        val scale = FontScaleConfig.getInstance().fontScale
        if (configuration.fontScale != scale) {
            configuration.fontScale = scale
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
