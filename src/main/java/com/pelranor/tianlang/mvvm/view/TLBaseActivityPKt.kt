/*
 * Replaces a list's contents with new data and notifies the adapter after both the clear and the
 * refill.
 */
package com.pelranor.tianlang.mvvm.view

import com.dalvalio.ui.utils.JBaseAdapter

fun <T> notify(adapter: JBaseAdapter<T>, srcData: ArrayList<T>, newData: ArrayList<T>) {
    srcData.clear()
    adapter.notifyDataSetChanged()
    srcData.addAll(newData)
    adapter.notifyDataSetChanged()
}
