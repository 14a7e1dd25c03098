/*
 * Unwraps an HttpResult to its single payload bean in an RxJava chain. A nonzero code throws
 * ResultException with the server's code and message, and a null bean throws one with code 0 and
 * "无数据".
 */
package com.mitator.frame4open.http.fun;

import com.mitator.frame4open.http.base.HttpResult;
import com.mitator.frame4open.http.exception.ResultException;

import io.reactivex.functions.Function;

public class HttpEntityFun<T,A> implements Function<HttpResult<T,A>, T> {
    @Override
    public T apply(HttpResult<T,A> httpResult) {
        if (!(httpResult.getCode() == 0)) {
            throw new ResultException(httpResult.getCode(), httpResult.getMsg());
        }
        if (httpResult.getData().getBean() == null) {
            throw new ResultException(0, "无数据");
        }
        return httpResult.getData().getBean();
    }


}
