/*
 * Callback reporting a selection as an Int index plus nullable FundCheckContent.
 */
package com.pelranor.tianlang.views.custom

import com.pelranor.tianlang.views.jdialog.float_layout.FundCheckContent

interface OnSelectedListener {
    fun onSelected(index: Int, data: FundCheckContent?)
}
