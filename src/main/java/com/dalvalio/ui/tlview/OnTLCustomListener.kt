package com.dalvalio.ui.tlview

import android.view.View

/** 自定义Tab：创建第index个Tab视图及处理其点击 */
interface OnTLCustomListener {
    fun build(index: Int): View
    fun click(index: Int, view: View, container: ArrayList<View>)
}
