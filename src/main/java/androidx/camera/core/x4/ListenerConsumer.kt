package androidx.camera.core.x4

import androidx.core.util.Consumer

open class ListenerConsumer<T> : Consumer<T> {
    private var listener: Consumer<T>? = null

    fun setListener(consumer: Consumer<T>) {
        listener = consumer
    }


    override fun accept(t: T) {
        val listener = this.listener ?: throw NullPointerException("Listener is not set.")
        listener.accept(t)
    }


}
