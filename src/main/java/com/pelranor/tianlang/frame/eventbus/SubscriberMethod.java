/*
 * Holds one subscriber method found by EventBus: the reflected method, its ThreadMode and the
 * class of its single parameter, which post compares against each event's class.
 */
package com.pelranor.tianlang.frame.eventbus;

import java.lang.reflect.Method;

public class SubscriberMethod {

    private Method method;

    private ThreadMode threadMode;

    /**
     * An event is delivered only when its class is this type or a subtype of it.
     */
    private Class<?> eventType;

    public SubscriberMethod(Method method, ThreadMode threadMode, Class<?> eventType) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }

    public Class<?> getEventType() {
        return eventType;
    }

    public Method getMethod() {
        return method;
    }

    public ThreadMode getThreadMode() {
        return threadMode;
    }

    public void setEventType(Class<?> eventType) {
        this.eventType = eventType;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setThreadMode(ThreadMode threadMode) {
        this.threadMode = threadMode;
    }
}
