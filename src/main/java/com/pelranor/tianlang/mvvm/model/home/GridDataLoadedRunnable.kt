/*
 * When run, passes the filled grid list to the callback once parsing has finished.
 */
package com.pelranor.tianlang.mvvm.model.home

class GridDataLoadedRunnable(private val cb: (ArrayList<HomeGridBean>) -> Unit,  private val data: ArrayList<HomeGridBean>) : () -> Unit {
    override fun invoke() {
        cb.invoke(data)
    }
}
