/*
 * Builds one Retrofit instance from a base URL, an OkHttp client builder and a converter factory,
 * and creates API service interfaces from it. Because it adds the RxJava2 call adapter, service
 * methods can return RxJava types. attchBaseUrl must run before createService, since createService
 * dereferences the Retrofit field, which is null until then.
 */
package com.mitator.frame4open.http.base;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 通过传入的基地址初始化 Retrofit，并由它创建接口服务
 */
public class BaseRetrofitClient implements Iretrofit {
    private Retrofit mRetrofit;

    @Override
    public <T> T createService(Class<T> tClass) {
        // Each call builds a new proxy over the current Retrofit instance.
        return mRetrofit.create(tClass);
    }

    @Override
    public void attchBaseUrl(String baseUrl, Context context, OkHttpClient.Builder builder, Converter.Factory factory) {
        // A second call replaces the instance, and services created earlier keep the old base URL
        // and client.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(factory)
                .build();

    }

}
