/*
 * Speech callbacks with empty defaults, so subclasses override only what they need.
 */
package com.mitator.qarecordlib.core;

abstract class ISpeechResultListener {
    void onVolumeChanged(int volume){}
    void onComplate(boolean isRight, String value){}
    void onError(int errCode, String msg){}
}
