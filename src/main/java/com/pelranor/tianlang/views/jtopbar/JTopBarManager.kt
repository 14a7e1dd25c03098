package com.pelranor.tianlang.views.jtopbar

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * 顶部提示条的排队：同一时间只显示一个，新的到来时先收起当前的；按时长自动收起
 */
class JTopBarManager private constructor() {

    interface VisibilityListener {
        fun onShow()
        fun onDismiss(event: Int)
    }

    private class Record(var duration: Int, listener: VisibilityListener) {
        val listener = WeakReference(listener)
        fun isFor(l: VisibilityListener?): Boolean = l != null && listener.get() === l
    }

    private val handler = Handler(Looper.getMainLooper()) { message: Message ->
        if (message.what == MSG_TIMEOUT) {
            handleTimeout(message.obj as Record)
            true
        } else {
            false
        }
    }
    private var current: Record? = null
    private var next: Record? = null

    fun show(duration: Int, listener: VisibilityListener) {
        val cur = current
        if (cur != null && cur.isFor(listener)) {
            cur.duration = duration
            handler.removeCallbacksAndMessages(cur)
            scheduleTimeout(cur)
            return
        }
        val nxt = next
        if (nxt != null && nxt.isFor(listener)) {
            nxt.duration = duration
        } else {
            next = Record(duration, listener)
        }
        if (cur != null && cancelRecord(cur, JTopBar.Callback.DISMISS_EVENT_CONSECUTIVE)) {
            // 当前的收起后(onDismissed)再显示下一个
            return
        }
        current = null
        showNext()
    }

    /**
     * 显示动画结束：开始计时
     */
    fun onShown(listener: VisibilityListener) {
        val cur = current
        if (cur != null && cur.isFor(listener)) {
            scheduleTimeout(cur)
        }
    }

    /**
     * 已收起：轮到下一个
     */
    fun onDismissed(listener: VisibilityListener) {
        val cur = current
        if (cur != null && cur.isFor(listener)) {
            current = null
            if (next != null) {
                showNext()
            }
        }
    }

    private fun showNext() {
        val nxt = next ?: return
        current = nxt
        next = null
        val listener = nxt.listener.get()
        if (listener != null) {
            listener.onShow()
        } else {
            current = null
        }
    }

    private fun cancelRecord(record: Record, event: Int): Boolean {
        val listener = record.listener.get() ?: return false
        handler.removeCallbacksAndMessages(record)
        listener.onDismiss(event)
        return true
    }

    private fun scheduleTimeout(record: Record) {
        if (record.duration == JTopBar.LENGTH_INDEFINITE) {
            return
        }
        val durationMs = when {
            record.duration > 0 -> record.duration.toLong()
            record.duration == JTopBar.LENGTH_SHORT -> SHORT_DURATION_MS
            else -> LONG_DURATION_MS
        }
        handler.removeCallbacksAndMessages(record)
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), durationMs)
    }

    private fun handleTimeout(record: Record) {
        if (current === record || next === record) {
            cancelRecord(record, JTopBar.Callback.DISMISS_EVENT_TIMEOUT)
        }
    }

    companion object {
        private const val MSG_TIMEOUT = 0
        private const val SHORT_DURATION_MS = 1500L
        private const val LONG_DURATION_MS = 2750L
        private val instance = JTopBarManager()

        fun getInstance(): JTopBarManager = instance
    }
}
