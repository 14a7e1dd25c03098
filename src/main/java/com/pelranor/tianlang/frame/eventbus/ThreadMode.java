/*
 * Chooses the thread EventBus post runs a matched subscriber method on.
 */
package com.pelranor.tianlang.frame.eventbus;

public enum ThreadMode {
    PostThread, MainThread, BackgroundThread, Async
}
