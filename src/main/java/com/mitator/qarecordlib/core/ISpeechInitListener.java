/*
 * Reports whether a speech engine finished initialising, or its error code.
 */
package com.mitator.qarecordlib.core;

interface ISpeechInitListener {
    void onSuccess();
    void onError(int code);
}
