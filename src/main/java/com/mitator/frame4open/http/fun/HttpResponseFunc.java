/*
 * Error-resume function for RxJava: each Throwable goes through ExceptionEngine.analysisExcetpion,
 * and the result is emitted as a new error, so the stream still terminates with an error.
 */
package com.mitator.frame4open.http.fun;

import com.mitator.frame4open.http.exception.ExceptionEngine;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class HttpResponseFunc<T> implements Function<Throwable, ObservableSource<T>> {

    // 将异常统一转换后重新以错误发出
    @Override
    public ObservableSource<T> apply(Throwable t) throws Exception {
        return Observable.error(ExceptionEngine.analysisExcetpion(t));
    }
}
