/*
 * Callback interface whose only method, onTouchesBegan, receives a Boolean flag.
 */
package com.pelranor.tianlang.views.custom

interface OnScatteredPointChartViewTouchListener {
    fun onTouchesBegan(canTouchRefresh: Boolean)
}
