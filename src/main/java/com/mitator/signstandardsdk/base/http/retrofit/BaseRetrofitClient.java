/*
 * Builds a single Retrofit instance with an RxJava2 call adapter and a caller-supplied converter,
 * and creates service proxies from it. attchBaseUrl must run before createService, because
 * mRetrofit is only set there.
 */
package com.mitator.signstandardsdk.base.http.retrofit;

import android.content.Context;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class BaseRetrofitClient implements Iretrofit {

  private Retrofit mRetrofit;

  @Override
  public void attchBaseUrl(String baseUrl, Context mcontext, OkHttpClient.Builder okhttpBuilder, Converter.Factory providerFactory){

    mRetrofit = new Retrofit.Builder()
        .baseUrl(System.getProperty("tianlang.server.url", baseUrl))
        .client(okhttpBuilder.build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(providerFactory)
        .build();
  }


  @Override
  public <T> T createService(Class<T> clazs) {
    return mRetrofit.create(clazs);
  }
}
