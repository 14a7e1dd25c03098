/*
 * Retrofit client for HttpConst.URL built on the token OkHttp builder, so its requests carry the
 * fixed-key appid header. It is kept as a lazily created singleton.
 */
package com.mitator.frame4open.http.retrofit;

import com.mitator.frame4open.http.base.BaseRetrofitClient;
import com.mitator.frame4open.http.base.HttpConst;
import com.mitator.frame4open.http.factory.MyFastJsonConvertFactory;
import com.mitator.frame4open.http.okhttp.TokenOkhttpClient;

public class TokenRetrofitClient extends BaseRetrofitClient {

    private static TokenRetrofitClient mInstance;

    public TokenRetrofitClient() {
        attchBaseUrl(HttpConst.URL, null, TokenOkhttpClient.getClientBuilder(), MyFastJsonConvertFactory.create());
    }

    /**
     * The outer check skips the lock once the client exists. The inner check stops two threads
     * that both saw null from each building a client.
     */
    public static TokenRetrofitClient getInstance() {
        if (mInstance == null) {
            synchronized (TokenRetrofitClient.class) {
                if (mInstance == null){
                    mInstance = new TokenRetrofitClient();
                }
            }
        }
        return mInstance;
    }
}
