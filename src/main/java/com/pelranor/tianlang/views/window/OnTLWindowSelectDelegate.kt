/*
 * Callback contract through which TLPopupWindow reports a picked row index and its closing.
 */
package com.pelranor.tianlang.views.window

interface OnTLWindowSelectDelegate {
    fun onWindowDismiss()

    fun onWindowSelected(index: Int)
}
