/*
 * Builds one shared OkHttpClient.Builder with two interceptors. One logs at body level. The other
 * stamps each request with a sender tag, a millisecond timestamp, an MD5 token made from that
 * timestamp, and a JSON content type. The builder is static and is created by the first call to
 * getInstance or getClientBuilder. getClientBuilder always hands out that same builder, so a
 * change made to it by one caller is seen by every other caller.
 */
package com.mitator.qarecordlib.http.okhttp;

import com.mitator.frame4open.utils.security.Security;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class VideoOkhttpClient {

    private HeaderInterceptor mHeaderInterceptor;
    private HttpLoggingInterceptor mHttpLoggingInterceptor;

    private static OkHttpClient.Builder mClientBuilder;
    private static VideoOkhttpClient mInstance = null;

    /**
     * Each construction replaces the static builder, so calling this public constructor directly
     * throws away anything added to the previous builder.
     */
    public VideoOkhttpClient() {
        initInterceptor();
        mClientBuilder = new OkHttpClient.Builder();
        // Logging is added first, so it sees the request before the header interceptor adds its
        // headers.
        mClientBuilder.addInterceptor(mHttpLoggingInterceptor)
                .addInterceptor(mHeaderInterceptor);
    }

    public static OkHttpClient.Builder getClientBuilder() {
        if (mInstance == null) {
            mInstance = new VideoOkhttpClient();
        }
        return mClientBuilder;
    }

    /**
     * 获取VideoOkhttpClient实例
     */
    public static synchronized VideoOkhttpClient getInstance() {
        if (mInstance == null) {
            mInstance = new VideoOkhttpClient();
        }
        return mInstance;
    }

    private void initInterceptor() {

        mHeaderInterceptor = new HeaderInterceptor();

        // The logger throws away every message, so BODY level reads request and response bodies
        // but prints nothing.
        mHttpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // One time value feeds both the timestamp header and the token, so the two always come
            // from the same millisecond.
            long currentTime = System.currentTimeMillis();
            // addHeader appends rather than replaces, so a request that already has one of these
            // names ends up with two values for it.
            Request build = chain.request().newBuilder()
                    .addHeader("request_sys", "androidsdk")
                    .addHeader("time_stamp", "" + currentTime)//时间戳
                    .addHeader("access_token", Security.getMD5Value(currentTime))//MD5
                    .addHeader("content-type", "application/json")
                    .build();
            return chain.proceed(build);
        }
    }

}
