/*
 * Receives request results: subclasses must implement onNext, while onError does nothing unless
 * overridden.
 */
package com.mitator.signstandardsdk.http;

public abstract class HttpCallback {

    public abstract void onNext(Object object);

    public void onError(String msg) {

    }
}
