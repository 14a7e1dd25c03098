package com.mitator.frame4open.http.service;

import com.mitator.frame4open.http.base.HttpResult;
import com.mitator.frame4open.http.bean.RtmToken;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PlatformApi {

    @POST("ttd-operational-support/open/video/config")
    Observable<HttpResult<Map<String, String>, Object>> getConfig();

    @FormUrlEncoded
    @POST("ttd-operational-support/agora/rtm/token")
    Observable<HttpResult<RtmToken, Object>> getRtmToken(@Field("userId") String userId, @Field("channelName") String channelName);
}
