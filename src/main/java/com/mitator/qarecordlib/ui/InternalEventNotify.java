/*
 * Keeps one static IRecordEventHandler that any caller can set and later read back.
 */
package com.mitator.qarecordlib.ui;

import com.mitator.qarecordlib.IRecordEventHandler;

/**
 * 对外的音视频事件通知
 */

public class InternalEventNotify {

    /**
     * Null until setEvent runs; each later set replaces the previous handler.
     */
    static IRecordEventHandler event;

    public static IRecordEventHandler getEvent() {
        return event;
    }

    public static void setEvent(IRecordEventHandler event) {
        InternalEventNotify.event = event;
    }
}
