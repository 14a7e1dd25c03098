package com.dalvalio.ui.tlview.utils

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat

object ColorUtils {

    /** 由颜色资源id取颜色值 */
    @JvmStatic
    fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

    /** 由RGB分量取不透明颜色值 */
    @JvmStatic
    fun getColor(red: Int, green: Int, blue: Int): Int = Color.rgb(red, green, blue)
}
