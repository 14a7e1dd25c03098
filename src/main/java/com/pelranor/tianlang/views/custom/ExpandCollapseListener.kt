package com.pelranor.tianlang.views.custom

import android.widget.TextView

/**
 * 可展开文字控件展开、收起后的回调，交给调用方调整文字高度
 */
interface ExpandCollapseListener {
    fun onCollapseStatus(view: TextView?)

    fun onExpandStatus(view: TextView?)
}
