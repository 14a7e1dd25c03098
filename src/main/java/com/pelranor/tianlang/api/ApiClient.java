package com.pelranor.tianlang.api;

import android.util.Log;

import com.pelranor.tianlang.auth.TokenRefreshProxy;
import com.pelranor.tianlang.net.converter.GsonConverterFactory2;
import com.pelranor.tianlang.net.interceptor.ParamsInjectInterceptor;
import com.pelranor.tianlang.token.TokenListener;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 按服务器类型取得 ApiService：公共参数拦截器、BaseRespose 校验转换器、RxJava2 适配器，
 * token 失效时经 TokenRefreshProxy 重新登录后重试。
 */
public class ApiClient {
    /** 设置后所有服务器类型都请求该地址（指向本机的替身服务器） */
    public static final String SERVER_URL_PROPERTY = "tianlang.server.url";

    private static final String TAG = "ApiClient";
    private static final Map<String, ApiService> services = new HashMap<>();
    private static final Map<String, Retrofit> retrofits = new HashMap<>();
    private static OkHttpClient okHttpClient;

    private ApiClient() {
    }

    public static synchronized ApiService getService(int hostType) {
        String baseUrl = baseUrl(hostType);
        ApiService service = services.get(baseUrl);
        if (service == null) {
            service = create(baseUrl);
            services.put(baseUrl, service);
        }
        return service;
    }

    static String baseUrl(int hostType) {
        return serverUrl(ServerUrls.getUrl(hostType));
    }

    /** 设置了 tianlang.server.url 时为该地址，否则为 host */
    public static String serverUrl(String host) {
        String baseUrl = System.getProperty(SERVER_URL_PROPERTY);
        return baseUrl == null || baseUrl.isEmpty() ? host : baseUrl;
    }

    static synchronized Retrofit retrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(new ParamsInjectInterceptor())
                        .build();
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory2.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private static ApiService create(String baseUrl) {
        ApiService target = retrofit(baseUrl).create(ApiService.class);
        return (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class},
                new TokenRefreshProxy(target, new TokenListener() {
                    @Override
                    public void onTokenNotExist() {
                        Log.d(TAG, "token not exist: " + baseUrl);
                    }
                }));
    }
}
