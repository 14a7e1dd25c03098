/*
 * Keeps one process-wide Retrofit client for ComService calls, built on the first requested base
 * URL, the MyOkhttpClient builder and MyFastJsonConvertFactory.
 */
package com.mitator.signstandardsdk.http.service.client;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.retrofit.BaseRetrofitClient;
import com.mitator.signstandardsdk.http.factory.MyFastJsonConvertFactory;
import com.mitator.signstandardsdk.http.okhttp.MyOkhttpClient;

public class RetrofitComClient extends BaseRetrofitClient {

    private static RetrofitComClient mInstance;

    public RetrofitComClient(String baseUrl) {
        super();
        attchBaseUrl(baseUrl, Base.getContext(), MyOkhttpClient.getClientBuilder(), MyFastJsonConvertFactory.create());
    }

    /**
     * Double-checked locking creates the instance once; a baseUrl passed on any later call is
     * ignored and the first client is returned.
     */
    public static RetrofitComClient getInstance(String baseUrl) {
        if (mInstance == null) {
            synchronized (RetrofitComClient.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitComClient(baseUrl);
                }
            }
        }
        return mInstance;
    }
}
