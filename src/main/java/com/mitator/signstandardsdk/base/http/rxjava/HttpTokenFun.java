/*
 * Runs the same envelope checks as HttpEntityFun but has no bean check. A successful response with
 * a null bean therefore returns null from apply. Failures throw a ResultException with code -1 or
 * the server's code.
 */
package com.mitator.signstandardsdk.base.http.rxjava;

import com.mitator.signstandardsdk.base.http.exception.ResultException;
import com.mitator.signstandardsdk.base.http.retrofit.HttpResult;

import io.reactivex.functions.Function;

public class HttpTokenFun <T,A> implements Function<HttpResult<T,A>, T> {

  @Override
  public T apply(HttpResult<T, A> response) throws Exception {
    if(response==null){
      throw new ResultException(ResultException.API_TOKEN_ERROR,"请求失败");
    }else if(response.getCode()!=0){
      throw new ResultException(response.getCode(), response.getMsg());
    }else if(response.getData()==null){
      throw new ResultException(ResultException.API_TOKEN_ERROR,"请求失败");
    }else{
      return response.getData().getBean();
    }
  }
}
