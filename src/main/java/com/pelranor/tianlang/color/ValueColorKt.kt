/*
 * Maps value strings to display colors: strings that pass the numeric or percent checks are green
 * when negative and red otherwise, and any other string gets a neutral fallback color, with color
 * resources read through the application context. The two getPriceColor entry points turn null
 * into an empty string and reuse fetchColor. Separate helpers build a random color and look up a
 * string resource.
 */
package com.pelranor.tianlang.color

import com.dalvalio.ui.R
import com.dalvalio.ui.UIMainApplication
import com.dalvalio.ui.extension.isNegative
import com.dalvalio.ui.extension.isNegativePercent
import com.dalvalio.ui.extension.isNumber
import com.dalvalio.ui.extension.isNumberPercent
import com.dalvalio.ui.tlview.getJColor
import com.dalvalio.ui.tlview.utils.ColorUtils
import kotlin.random.Random

/**数值或百分比：负数为绿色，其余为红色；非数值为tl_color_black2*/
fun fetchColor(value: String): Int {
    // Negativity is tested only after a numeric or percent check passes, so a string that fails
    // both checks never reaches the green or red branch, even if it starts with a minus sign.
    return if (value.isNumberPercent() || value.isNumber()) {
        if(value.isNegative() || value.isNegativePercent()){
            ColorUtils.getColor(UIMainApplication.fetchContext(), R.color.tl_color_green)
        }else{
            ColorUtils.getColor(UIMainApplication.fetchContext(), R.color.tl_color_red)
        }
    }else{
        getJColor(R.color.tl_color_black2)
    }
}

/**数值或百分比：负数为绿色，其余为红色；非数值为tl_color_black2*/
fun fetchColorDefault33(value: String): Int {
    // Gives the same mapping and the same tl_color_black2 fallback as fetchColor.
    return if (value.isNumberPercent() || value.isNumber()) {
        if(value.isNegative() || value.isNegativePercent()){
            ColorUtils.getColor(UIMainApplication.fetchContext(), R.color.tl_color_green)
        }else{
            ColorUtils.getColor(UIMainApplication.fetchContext(), R.color.tl_color_red)
        }
    }else{
        getJColor(R.color.tl_color_black2)
    }
}

/**数值或百分比：负数为绿色，其余为红色；非数值为tl_color_gray5*/
fun fetchColorDefault66(value: String): Int {
    return if (value.isNumberPercent() || value.isNumber()) {
        if(value.isNegative() || value.isNegativePercent()){
            ColorUtils.getColor(UIMainApplication.fetchContext(), R.color.tl_color_green)
        }else{
            ColorUtils.getColor(UIMainApplication.fetchContext(), R.color.tl_color_red)
        }
    }else{
        // Non-numeric input is the only case that differs from fetchColor, and it uses
        // tl_color_gray5 here.
        getJColor(R.color.tl_color_gray5)
    }
}

fun fetchRandomColor(): Int {
    // Each channel is drawn independently, so repeated calls give unrelated colors.
    val colorRedInt = Random.nextInt(255)
    val colorGreenInt = Random.nextInt(255)
    val colorBlueInt = Random.nextInt(255)
    return ColorUtils.getColor(colorRedInt,colorGreenInt,colorBlueInt)
}

/**通过资源ID获取字符串中资源*/
fun findString(resId:Int):String{
    return UIMainApplication.fetchContext().getString(resId)
}

/**涨跌/收益颜色：负数为绿色，其余数值为红色；非数值为tl_color_black2（同fetchColor）*/
fun String?.getPriceColor(): Int = fetchColor(this ?: "")

/**涨跌/收益颜色，同 String.getPriceColor()*/
@JvmName("priceColorOf")
fun getPriceColor(value: String?): Int = fetchColor(value ?: "")
