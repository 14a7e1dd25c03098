/*
 * Callback with two outcomes for a request: onSuccess with the response, or onError with a numeric
 * code and message.
 */
package com.mitator.frame4open.http.base;

public abstract class RequestListener<T> {
    public abstract void onSuccess(T response);

    public abstract void onError(int code, String errorMsg);
}
