/*
 * Unwraps an HttpResult to its whole data section rather than one field of it. A nonzero code
 * throws ResultException with the server's code and message, and a null data section throws code 0
 * with "无数据". Data whose bean and list are both null still passes.
 */
package com.mitator.frame4open.http.fun;

import com.mitator.frame4open.http.base.HttpDataResutl;
import com.mitator.frame4open.http.base.HttpResult;
import com.mitator.frame4open.http.exception.ResultException;

import io.reactivex.functions.Function;

public class HttpResultFun<T, A> implements Function<HttpResult<T, A>, HttpDataResutl<T, A>> {
    @Override
    public HttpDataResutl<T, A> apply(HttpResult<T, A> tHttpResult) throws Exception {
        if (!(tHttpResult.getCode() == 0)) {

            throw new ResultException(tHttpResult.getCode(), tHttpResult.getMsg());

        }
        if (tHttpResult.getData() == null) {

            throw new ResultException(0, "无数据");
        }


        return tHttpResult.getData();
    }
}
