/*
 * Receives a request's response text, its failure, or progress against a total.
 */
package com.pelranor.tianlang.frame.http;

public interface CallBack {

    void onSuccess(String response);

    void onFailure(Exception ex);

    void onProgress(float progress, float total);
}
