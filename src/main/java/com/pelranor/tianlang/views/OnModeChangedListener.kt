/*
 * Defines the callback that receives the newly selected Mode.
 */
package com.pelranor.tianlang.views

interface OnModeChangedListener {
    fun onChanged(mode: Mode)
}
