package com.mitator.frame4open.http.service;

import com.mitator.frame4open.http.base.HttpResult;
import com.mitator.frame4open.http.bean.Token;

import retrofit2.Call;
import retrofit2.http.POST;

public interface TokenApi {

    @POST("ttd-operational-support/open/token")
    Call<HttpResult<Token, Object>> getToken();
}
