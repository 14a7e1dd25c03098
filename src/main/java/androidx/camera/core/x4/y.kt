package androidx.camera.core.x4

import androidx.core.j.b

open class y<T> : b<T> {
    private var a: b<T>? = null

    fun a(consumer: b<T>) {
        a = consumer
    }


    override fun accept(t: T) {
        val listener = a ?: throw NullPointerException("Listener is not set.")
        listener.accept(t)
    }


}
