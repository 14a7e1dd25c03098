/*
 * Lazily builds a shared OkHttpClient.Builder with 30-second connect, read and write timeouts and
 * a header interceptor, plus a body-level logging interceptor when Base.environment is DEBUG.
 * getClientBuilder creates the instance on first call. The constructor writes the static builder,
 * so each new instance replaces the builder that earlier callers received. The header interceptor
 * adds an access_token header computed from the current time in milliseconds.
 */
package com.mitator.signstandardsdk.http.okhttp;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.retrofit.HttpLoggingInterceptor;
import com.mitator.signstandardsdk.utils.LogUtil;
import com.mitator.frame4open.utils.security.Security;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageOkhttpClient {

    private static ImageOkhttpClient mInstance;
    private static OkHttpClient.Builder mClientBuilder;        //okHttpClientBuilder
    private HttpLoggingInterceptor mHttpLoggingInterceptor;     //日志拦截器
    private HeaderInterceptor mHeaderInterceptor;               //参数拦截器

    public ImageOkhttpClient() {
        // The interceptors must exist before they are added below, so initInterceptor runs first.
        initInterceptor();
        mClientBuilder = new OkHttpClient.Builder();
        mClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        mClientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        mClientBuilder.writeTimeout(30L, TimeUnit.SECONDS);

        /**
         * 日志拦截器
         */
        if(Base.environment == Base.DEBUG){
            // Added before the header interceptor, the logger sees the request before the
            // access_token header is attached.
            mClientBuilder.addInterceptor(mHttpLoggingInterceptor);
        }

        mClientBuilder.addInterceptor(mHeaderInterceptor);
    }

    public static OkHttpClient.Builder getClientBuilder() {
        if (mInstance == null) {
            mInstance = new ImageOkhttpClient();
        }
        return mClientBuilder;
    }

    /**
     * 初始化拦截器
     */
    private void initInterceptor() {
        mHeaderInterceptor = new HeaderInterceptor();
        mHttpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.loge("http", message);
            }
        });
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // A fresh timestamp per request makes the header value differ from call to call.
            String timestamp = String.valueOf(System.currentTimeMillis());

            String md5List = Security.getMD5Value(timestamp);

            //因为请求头不允许为null 故要加个“”
            if (md5List == null) {
                md5List = "";
            }


            // addHeader appends rather than replaces, so any access_token header already present
            // stays alongside this one.
            request = request.newBuilder()
                    .addHeader("access_token", md5List)
                    .build();

            return chain.proceed(request);
        }
    }


}
