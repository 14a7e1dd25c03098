/*
 * Provides the client builder for token requests, with 20-second timeouts, optional debug logging
 * at BODY level and a header interceptor. The interceptor encrypts the app id with the fixed
 * Base.KEY and Base.IV into an appid header. It decrypts each response body with the same key and
 * IV and rebuilds the response, so later readers such as Retrofit converters get plain text.
 * getClientBuilder and getInstance both create the instance lazily, only getInstance being
 * synchronized, and each constructor call replaces the static builder.
 */
package com.mitator.signstandardsdk.http.okhttp;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.retrofit.HttpLoggingInterceptor;
import com.mitator.frame4open.utils.security.AESUtils;
import com.mitator.signstandardsdk.utils.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TokenOkhttpClient {

    private static TokenOkhttpClient mInstance;
    private static OkHttpClient.Builder mClientBuilder;        //okHttpClientBuilder
    private HttpLoggingInterceptor mHttpLoggingInterceptor;     //日志拦截器
    private HeaderInterceptor mHeaderInterceptor;               //参数拦截器

    public TokenOkhttpClient() {
        initInterceptor();
        mClientBuilder = new OkHttpClient.Builder();
        mClientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
        mClientBuilder.readTimeout(20L, TimeUnit.SECONDS);
        mClientBuilder.writeTimeout(20L, TimeUnit.SECONDS);

        /**
         * 日志拦截器
         */
        if (Base.environment == Base.DEBUG) {
            // As the outer interceptor, the logger records the request before appid is added and
            // the response after it has been decrypted.
            mClientBuilder.addInterceptor(mHttpLoggingInterceptor);
        }

        mClientBuilder.addInterceptor(mHeaderInterceptor);
    }

    public static OkHttpClient.Builder getClientBuilder() {
        if (mInstance == null) {
            mInstance = new TokenOkhttpClient();
        }
        return mClientBuilder;
    }


    /**
     * Returns the same object that getClientBuilder may already have created, because both share
     * mInstance.
     */
    public static synchronized TokenOkhttpClient getInstance() {
        if (mInstance == null) {

            mInstance = new TokenOkhttpClient();

        }
        return mInstance;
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

            // The fixed key and IV serve both to encrypt the outgoing app id and to decrypt the
            // response, so they must match the server's.
            String key = Base.KEY;
            String iv = Base.IV;

            //动态签名

            String appid = "";
            try {
                appid = AESUtils.aesEncipherString(AESUtils.getKey(key), AESUtils.getIv(iv),
                        Base.APPID);


                if (appid == null) {
                    appid = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            request = request
                    .newBuilder()
                    .addHeader("appid", appid)
                    .build();

            Response response = chain.proceed(request);
            // 处理响应
            MediaType mediaType = response.body().contentType();
            // string() reads the whole body into memory and consumes it, so the original body
            // cannot be read again.
            String responseStr = response.body().string();
            String result = null;
            try {
                // If the text is not valid ciphertext, decryption throws or returns null and the
                // raw text is forwarded unchanged.
                result = AESUtils.decryptString(AESUtils.getKey(key), AESUtils.getIv(iv), responseStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //由于response的内容只能查看一次,查看后会自动释放掉,所以只能再封装一次给response的body赋值,不然后续获取不到内容

            return response
                    .newBuilder()
                    .body(
                            ResponseBody.create(mediaType, result != null ? result : responseStr)
                    ).build();

        }
    }
}
