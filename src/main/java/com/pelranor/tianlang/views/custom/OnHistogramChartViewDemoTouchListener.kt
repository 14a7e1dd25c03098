/*
 * One-method callback interface; implementers receive a Boolean canTouchRefresh argument.
 */
package com.pelranor.tianlang.views.custom

interface OnHistogramChartViewDemoTouchListener {
    fun onTouchesRefresh(canTouchRefresh: Boolean)
}
