/*
 * Mirrors RetrofitComClient as a lazily created singleton, but builds its Retrofit client on
 * TokenOkhttpClient's builder, so token requests use a separately configured HTTP client.
 */
package com.mitator.signstandardsdk.http.service.client;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.retrofit.BaseRetrofitClient;
import com.mitator.signstandardsdk.http.factory.MyFastJsonConvertFactory;
import com.mitator.signstandardsdk.http.okhttp.TokenOkhttpClient;

public class TokenRetrofitClient extends BaseRetrofitClient {

    private static TokenRetrofitClient mInstance;

    public TokenRetrofitClient(String baseUrl) {
        super();
        attchBaseUrl(baseUrl, Base.getContext(), TokenOkhttpClient.getClientBuilder(), MyFastJsonConvertFactory.create());
    }

    /**
     * Only the first caller's baseUrl is used; the synchronized re-check stops two threads that
     * both saw null from building two clients.
     */
    public static TokenRetrofitClient getInstance(String baseUrl) {
        if (mInstance == null) {
            synchronized (TokenRetrofitClient.class) {
                if (mInstance == null) {
                    mInstance = new TokenRetrofitClient(baseUrl);
                }
            }
        }
        return mInstance;
    }
}
