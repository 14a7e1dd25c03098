/*
 * Stand-in for iFlytek MSC com.iflytek.cloud.InitListener (iFlytek speech is not served):
 * told when a recognizer or synthesizer is ready (0) or failed (error code).
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
