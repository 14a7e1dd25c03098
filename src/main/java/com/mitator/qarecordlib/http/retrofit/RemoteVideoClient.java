/*
 * Gives a single shared Retrofit client for the video service, built on first use by getInstance.
 * The constructor points the base client at the video service host, with the video OkHttp builder
 * and a Gson converter.
 */
package com.mitator.qarecordlib.http.retrofit;

import com.mitator.frame4open.http.base.BaseRetrofitClient;
import com.mitator.qarecordlib.http.framework.ServerHost;
import com.mitator.qarecordlib.http.okhttp.VideoOkhttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 *远程调用-视频服务 client
 */
public class RemoteVideoClient extends BaseRetrofitClient {

    private static RemoteVideoClient mInstance;

    public static RemoteVideoClient getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building a client.
        if (mInstance == null) {
            synchronized (RemoteVideoClient.class) {
                if (mInstance == null) {
                    mInstance = new RemoteVideoClient();
                }
            }
        }
        return mInstance;
    }

    public RemoteVideoClient() {

        attchBaseUrl(ServerHost.getVideoService(), null, VideoOkhttpClient.getClientBuilder(),
                GsonConverterFactory.create());
    }

}
