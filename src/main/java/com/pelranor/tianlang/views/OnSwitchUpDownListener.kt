/*
 * Defines the callback that receives the new sort direction as isDown.
 */
package com.pelranor.tianlang.views

/**
 * 升序、降序
 */
interface OnSwitchUpDownListener {
    fun onChanged(isDown: Boolean)
}
