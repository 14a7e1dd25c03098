/*
 * Fetches the access token with a blocking call through the token Retrofit client.
 */
package com.mitator.frame4open.http.method;

import com.mitator.frame4open.http.base.HttpResult;
import com.mitator.frame4open.http.bean.Token;
import com.mitator.frame4open.http.retrofit.TokenRetrofitClient;
import com.mitator.frame4open.http.service.TokenApi;

import retrofit2.Response;

public class TokenMethod {

    /**
     * Synchronized, so concurrent callers make one token request at a time; returns null when the
     * call throws, and body() is also null for a non-success response.
     */
    public static synchronized HttpResult<Token, Object> getToken(){
        try {
            Response<HttpResult<Token, Object>> execute = TokenRetrofitClient.getInstance().createService(TokenApi.class).getToken().execute();
            return execute.body();
        } catch (Exception e) {
            return null;
        }
    }
}
