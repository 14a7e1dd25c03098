/*
 * Contract for a Retrofit holder. It is set up once with a base URL, an OkHttp builder and a
 * converter, and then creates typed service proxies.
 */
package com.mitator.signstandardsdk.base.http.retrofit;

import android.content.Context;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public interface Iretrofit {
	
	public void attchBaseUrl(String baseUrl, Context mContext, OkHttpClient.Builder okhttpBuilder, Converter.Factory providerFactory);

	public <T> T createService(Class<T> tClass);

}
