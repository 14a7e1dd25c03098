/*
 * Static entry points for platform calls: each creates a PlatformApi service on a platform
 * Retrofit client for HttpConst.URL and passes the call to HttpProxy, which delivers the entity
 * result to the callback.
 */
package com.mitator.frame4open.http.method;

import com.mitator.frame4open.http.base.HttpConst;
import com.mitator.frame4open.http.retrofit.PlatformRetrofitClient;
import com.mitator.frame4open.http.service.PlatformApi;
import com.mitator.frame4open.http.util.HttpCallback;
import com.mitator.frame4open.http.util.HttpProxy;

public class PlatformMethod {


    public static void getConfig(HttpCallback callback) {
        HttpProxy.processHttpRequestForEntityResult(provideApi().getConfig(), null, callback);
    }

    public static void getRtmToken(String userId, String channelName, HttpCallback callback) {
        HttpProxy.processHttpRequestForEntityResult(provideApi().getRtmToken(userId, channelName), null, callback);
    }


    /**
     * A new client and service are built on every call, because PlatformRetrofitClient.getInstance
     * returns a fresh instance each time.
     */
    private static PlatformApi provideApi() {
        return PlatformRetrofitClient.getInstance(HttpConst.URL).createService(PlatformApi.class);
    }

}
