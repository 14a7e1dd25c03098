/*
 * Returns a row background color for a list position, alternating two colors and switching to
 * night resource ids whenever isNight is set.
 */
package com.pelranor.tianlang.views.fund.scrollable

import com.pelranor.tianlang.R
import com.dalvalio.ui.tlview.getJColor
import com.dalvalio.ui.tlview.isNight

fun fetchBgColor(pos: Int): Int {
    // 第偶数个使用白底，第奇数个使用灰底
    val grayColor: Int = getJColor(if (isNight) R.color.tl_color_bg1_night else R.color.tl_color_gray2)
    val whiteColor = getJColor(if (isNight) R.color.tlActionBarTitleColor else R.color.tl_color_bg)
    // Even positions get the white color and odd positions the gray one; a negative odd position
    // gives -1 here and also falls to gray.
    return if (pos % 2 == 0) {
        whiteColor
    } else {
        grayColor
    }
}
