/*
 * Contract that BaseRetrofitClient implements: attchBaseUrl configures Retrofit from a base URL,
 * client builder and converter, and createService then builds API interfaces.
 */
package com.mitator.frame4open.http.base;

import android.content.Context;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public interface Iretrofit {
    <T> T createService(Class<T> tClass);

    void attchBaseUrl(String baseUrl, Context context, OkHttpClient.Builder builder, Converter.Factory gsonConv);
}
