package com.dalvalio.tl_image.utils

import android.util.Log

/** 图片库日志 */
object Logger {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
