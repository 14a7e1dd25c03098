/*
 * Builds the OkHttp builder used for token requests, with 20-second timeouts, logging and one
 * header interceptor. No access token exists yet, so the interceptor encrypts the app id with a
 * key and IV derived from fixed strings and sends it as the appid header. It then decrypts the
 * response body with the same pair, and passes the raw text through if decryption fails.
 */
package com.mitator.frame4open.http.okhttp;

import android.util.Log;

import com.mitator.frame4open.http.base.HttpConst;
import com.mitator.frame4open.utils.security.AESUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class TokenOkhttpClient {
    private static TokenOkhttpClient mInstance;
    /**
     * Static and assigned by the constructor, so it always belongs to the most recently
     * constructed instance.
     */
    private static OkHttpClient.Builder mClientBuilder;

    private HeaderInterceptor mHeaderInterceptor;
    private HttpLoggingInterceptor mHttpLoggingInterceptor;

    /**
     * Creates the instance on first call; the builder comes from the constructor's side effect on
     * the static field.
     */
    public static OkHttpClient.Builder getClientBuilder(){
        if (mInstance == null) {
            mInstance = new TokenOkhttpClient();
        }
        return mClientBuilder;
    }
    public static synchronized TokenOkhttpClient getInstance() {
        if (mInstance == null) {
            mInstance = new TokenOkhttpClient();
        }
        return mInstance;
    }

    /**
     * Public, so constructing an instance directly replaces the shared builder.
     */
    public TokenOkhttpClient() {
        initInterceptor();
        mClientBuilder = new OkHttpClient.Builder();
        mClientBuilder.connectTimeout(20,TimeUnit.SECONDS);
        mClientBuilder.readTimeout(20,TimeUnit.SECONDS);
        mClientBuilder.writeTimeout(20, TimeUnit.SECONDS);
        // Logging runs outermost, so it shows the request before the appid header is added and the
        // response after decryption.
        mClientBuilder.addInterceptor(mHttpLoggingInterceptor).addInterceptor(mHeaderInterceptor);
    }

    private void initInterceptor() {
        mHeaderInterceptor = new HeaderInterceptor();
        mHttpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                if (!HttpConst.IS_FORPRODUCTION) {
                    Log.i("http token", message);
                }
            }
        });
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    static class HeaderInterceptor implements Interceptor{
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request orginRequest = chain.request();
            String aesStr = null;

            //第一次进来还没获取到access_token，这里写死
            try {
                // If encryption throws, the stack trace is printed and aesStr stays null.
                aesStr = AESUtils.aesEncipherString(AESUtils.getKey("YOUR_TOKEN_AES_KEY"), AESUtils.getIv("YOUR_TOKEN_AES_IV"), HttpConst.APPID);
            }catch (Exception e){
                e.printStackTrace();
            }
            Request request = orginRequest.newBuilder().addHeader("appid",aesStr).build();
            Response response = chain.proceed(request);

            MediaType contentType = response.body().contentType();
            // string() consumes the body, so the returned response gets a newly built
            // ResponseBody.
            String json = response.body().string();
            String decrypted = null;
            try {
                decrypted = AESUtils.decryptString(AESUtils.getKey("YOUR_TOKEN_AES_KEY"), AESUtils.getIv("YOUR_TOKEN_AES_IV"), json);

            }catch (Exception e){
                e.printStackTrace();
            }


            return response.newBuilder().body(ResponseBody.create(contentType,decrypted != null ? decrypted : json)).build();
        }
    }

}
