/*
 * Combines the shared MyOkhttpClient builder and the fastjson converter into a Retrofit client for
 * the given base URL. getInstance builds a new client on every call, so nothing is cached.
 */
package com.mitator.frame4open.http.retrofit;

import com.mitator.frame4open.http.base.BaseRetrofitClient;
import com.mitator.frame4open.http.factory.MyFastJsonConvertFactory;
import com.mitator.frame4open.http.okhttp.MyOkhttpClient;

public class PlatformRetrofitClient extends BaseRetrofitClient {
    public PlatformRetrofitClient(String url) {
        attchBaseUrl(url, null, MyOkhttpClient.getClientBuilder(), MyFastJsonConvertFactory.create());
    }

    public static PlatformRetrofitClient getInstance(String url) {
        synchronized (PlatformRetrofitClient.class) {
            return new PlatformRetrofitClient(url);

        }
    }
}
