/*
 * Stand-in for iFlytek MSC com.iflytek.cloud.RecognizerResult: one dictation result in the
 * service's JSON form ({"sn":1,"ls":true,"ws":[{"cw":[{"w":"..."}]}]}).
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
