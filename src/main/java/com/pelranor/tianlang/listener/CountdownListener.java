/*
 * Callbacks for a countdown's start, finish, timeout and cancel events.
 */
package com.pelranor.tianlang.listener;

public interface CountdownListener {

    void start();

    void onFinish();

    void timeout();

    void onCancel();
}
