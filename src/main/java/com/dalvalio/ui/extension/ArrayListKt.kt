/*
 * Helpers for walking an ArrayList starting at its middle index, size / 2, and then wrapping round
 * to the front.
 */
package com.dalvalio.ui.extension

import java.util.ArrayList

fun <E> ArrayList<E>.fetchFirstIndex(): Int {
    return size / 2
}

/**
 * A list of 5 is visited as 2, 3, 4, 0, 1, and an empty list makes no callback.
 */
fun <E> ArrayList<E>.foreachFromCenter(cb: (index: Int, element: E) -> Unit) {
    val size = this.size
    for (index in size / 2 until size) {
        cb(index, this[index])
    }

    for (index in 0 until size / 2) {
        cb(index, this[index])
    }
}
