/*
 * Collects parsed grid items by appending each batch to the shared list it wraps; the integer
 * argument is ignored.
 */
package com.pelranor.tianlang.mvvm.model.home

class GridDataAppendCallback(private val data: ArrayList<HomeGridBean>) : (ArrayList<HomeGridBean>, Int) -> Unit {
    override fun invoke(tmp: ArrayList<HomeGridBean>, i: Int) {
        data.addAll(tmp)
    }
}
