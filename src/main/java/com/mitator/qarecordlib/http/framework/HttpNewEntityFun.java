/*
 * Unwraps an HttpVideoResult to its data. Any non-zero code is thrown as a ResultException
 * carrying the code and message, which the stream then passes to onError.
 */
package com.mitator.qarecordlib.http.framework;

import com.mitator.frame4open.http.exception.ResultException;

import io.reactivex.functions.Function;

public class HttpNewEntityFun<T, A> implements Function<HttpVideoResult<T, A>, T> {
    @Override
    public T apply(HttpVideoResult<T, A> result) throws Exception {
        //统一处理code
        if (result.getCode() != 0) {
            throw new ResultException(result.getCode(), result.getMsg());
        } else {
            // RxJava 2 map does not allow a null result, so a bare Object is emitted here in place
            // of missing data.
            if (result.getData() == null) {
                return (T)new Object();
            } else {
                return result.getData();
            }
        }
    }
}
