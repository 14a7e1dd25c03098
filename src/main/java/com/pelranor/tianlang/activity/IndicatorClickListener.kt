/*
 * Gives the indicator view a click listener whose onClick ignores every tapped position and image.
 */
package com.pelranor.tianlang.activity

import com.pelranor.tianlang.views.JIndicatorView
import com.pelranor.tianlang.views.appcompat.CompatJImageView

class IndicatorClickListener : JIndicatorView.OnIndecatorClickListener {
    override fun onClick(position: Int, indicator: CompatJImageView) {
    }
}
