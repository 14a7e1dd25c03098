/*
 * Declares a Retrofit service with one call, which posts a form-encoded app id and channel name
 * and returns the user list wrapped in an HttpResult.
 */
package com.mitator.qarecordlib.http.api;

import com.mitator.frame4open.http.base.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OpenApi {

    @FormUrlEncoded
    @POST("ttd-operational-support/agora/agora/user/list")
    public Observable<HttpResult<Object, Object>> queryUsers(@Field("agraAppId") String ttdAppId, @Field("channelName") String channelName);
}
