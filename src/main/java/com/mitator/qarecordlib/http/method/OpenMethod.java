/*
 * Runs the user-list query. It builds the OpenApi service from the platform Retrofit client for
 * HttpConst.URL and passes the resulting Observable to HttpProxy, which reports the outcome to the
 * caller's callback.
 */
package com.mitator.qarecordlib.http.method;

import com.mitator.frame4open.http.base.HttpConst;
import com.mitator.frame4open.http.base.HttpResult;
import com.mitator.frame4open.http.retrofit.PlatformRetrofitClient;
import com.mitator.frame4open.http.util.HttpCallback;
import com.mitator.frame4open.http.util.HttpProxy;
import com.mitator.qarecordlib.http.api.OpenApi;

import io.reactivex.Observable;

public class OpenMethod {

    /**
     * Called again on every query, so the service always comes from whatever client getInstance
     * returns for HttpConst.URL at that moment.
     */
    private static OpenApi provideOpenService() {
        return PlatformRetrofitClient.getInstance(HttpConst.URL).createService(OpenApi.class);
    }

    public static void queryUsers(String agora_app_id, String channelName
            , HttpCallback callback) {
        Observable<HttpResult<Object, Object>> o = provideOpenService().queryUsers(agora_app_id, channelName);
        HttpProxy.processHttpRequestForEntityResult(o, null, callback);
    }

}
