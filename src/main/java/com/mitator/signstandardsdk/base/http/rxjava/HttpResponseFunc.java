/*
 * Error-resume function that replaces any upstream Throwable with the error from
 * ExceptionEngine.analysisExcetpion, so subscribers receive the converted error instead.
 */
package com.mitator.signstandardsdk.base.http.rxjava;

import com.mitator.signstandardsdk.base.http.exception.ExceptionEngine;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class HttpResponseFunc<T> implements Function<Throwable, ObservableSource<T>> {

  @Override
  public ObservableSource<T> apply(Throwable throwable) throws Exception {
    return Observable.error(ExceptionEngine.analysisExcetpion(throwable));
  }
}
