/*
 * Declares the Retrofit calls that start and stop a recording. Each posts a RequestBody that the
 * caller has already built, and each returns an HttpVideoResult carrying a RemoteVideo.
 */
package com.mitator.qarecordlib.http.api;

import com.mitator.qarecordlib.http.bean.RemoteVideo;
import com.mitator.qarecordlib.http.framework.HttpVideoResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RemoteVideoApi {

    @POST("ttd-record-service/AgoraRecord/StartRecord")
    public Observable<HttpVideoResult<RemoteVideo, Object>> startRecord(@Body RequestBody params);

    @POST("ttd-record-service/AgoraRecord/StopRecord")
    public Observable<HttpVideoResult<RemoteVideo, Object>> stopRecord(@Body RequestBody params);
}
