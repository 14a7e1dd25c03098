/*
 * Asynchronous result: onError with a code and message, or onSuccess with a value.
 */
package com.mitator.qarecordlib.core;

interface IRecordCallback<T> {
    void onError(int code,String msg);
    void onSuccess(T obj);
}
