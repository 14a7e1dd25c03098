/*
 * Stores the integer that comes with each grid batch in a shared atomic reference and discards the
 * list, so each call overwrites the previous value.
 */
package com.pelranor.tianlang.mvvm.model.home

import java.util.concurrent.atomic.AtomicReference

class HomeModelFetchGridVersionClosure(private val version: AtomicReference<Int?>) : (ArrayList<HomeGridBean>, Int) -> Unit {
    override fun invoke(data: ArrayList<HomeGridBean>, element: Int) {
        version.set(element)
    }
}
