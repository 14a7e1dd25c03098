package com.dalvalio.ui.idcardcamera.utils

import android.content.Context

object ScreenUtils {

    /** 屏幕宽度（px） */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
