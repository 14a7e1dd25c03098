/*
 * Single-method callback delivering a Boolean canTouchRefresh value to its implementer.
 */
package com.pelranor.tianlang.views.custom

interface OnHistogramChartViewCenterTouchListener {
    fun onTouchesRefresh(canTouchRefresh: Boolean)
}
