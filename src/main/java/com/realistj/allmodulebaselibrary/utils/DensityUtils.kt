package com.realistj.allmodulebaselibrary.utils

import android.content.Context
import android.content.res.Resources

/**
 * 尺寸换算（按系统屏幕密度）：dp2px/sp2px 得到整像素（布局参数等），dp 得到浮点像素（绘制用）
 */
object DensityUtils {

    /** dp 转 px，四舍五入为整数 */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** dp 转 px（按 context 的屏幕密度），四舍五入为整数 */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = (dp * density(context) + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context?, dp: Int): Int = dp2px(context, dp.toFloat())

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = dp2px(context, dp)

    /** px 转 dp（按 context 的屏幕密度），四舍五入为整数 */
    @JvmStatic
    fun px2dp(context: Context?, px: Int): Int = (px / density(context) + 0.5f).toInt()

    private fun density(context: Context?): Float = (context?.resources ?: Resources.getSystem()).displayMetrics.density

    /** dp 转 px（浮点，绘制用） */
    @JvmStatic
    fun dp(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    /** sp 转 px，四舍五入为整数 */
    @JvmStatic
    fun sp2px(sp: Float): Int = (sp * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
}
