package androidx.camera.core.x4

import androidx.core.util.Consumer

open class y<T> : Consumer<T> {
    private var a: Consumer<T>? = null

    fun a(consumer: Consumer<T>) {
        a = consumer
    }


    override fun accept(t: T) {
        val listener = a ?: throw NullPointerException("Listener is not set.")
        listener.accept(t)
    }


}
