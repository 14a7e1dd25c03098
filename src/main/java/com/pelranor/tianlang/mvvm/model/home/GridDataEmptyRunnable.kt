/*
 * When run, hands the given grid list to the callback unchanged; used when the response has no
 * records.
 */
package com.pelranor.tianlang.mvvm.model.home

class GridDataEmptyRunnable(
    private val cb: (ArrayList<HomeGridBean>) -> Unit,
    private val data: ArrayList<HomeGridBean>
) : () -> Unit {
    override fun invoke() {
        cb.invoke(data)
    }
}
