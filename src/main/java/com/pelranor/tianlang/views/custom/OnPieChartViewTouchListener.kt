/*
 * Interface with one callback, onTouchesRefresh, that receives a Boolean canTouchRefresh.
 */
package com.pelranor.tianlang.views.custom

interface OnPieChartViewTouchListener {
    fun onTouchesRefresh(canTouchRefresh: Boolean)
}
