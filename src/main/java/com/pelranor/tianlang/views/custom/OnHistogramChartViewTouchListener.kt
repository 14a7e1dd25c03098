/*
 * Callback contract with one method, onTouchesRefresh, taking a Boolean flag.
 */
package com.pelranor.tianlang.views.custom

interface OnHistogramChartViewTouchListener {
    fun onTouchesRefresh(canTouchRefresh: Boolean)
}
