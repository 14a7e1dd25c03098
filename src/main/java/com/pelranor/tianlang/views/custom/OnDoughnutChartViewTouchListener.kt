/*
 * Callback interface whose single method receives a Boolean canTouchRefresh flag.
 */
package com.pelranor.tianlang.views.custom

interface OnDoughnutChartViewTouchListener {
    fun onTouchesRefresh(canTouchRefresh: Boolean)
}
