/*
 * Retrofit converter factory that pairs GsonRequestBodyConverter for JSON request bodies with
 * GsonResponseBodyConverter for responses. Every response type, String included, is status-checked
 * and then parsed by its Gson adapter, and no token is saved.
 */
package com.pelranor.tianlang.net.converter;

import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class PlainGsonConverterFactory extends Converter.Factory{
    private final com.google.gson.Gson gson;

    /**
     * A null Gson is rejected; the no-argument create() uses a default Gson.
     */
    private PlainGsonConverterFactory(com.google.gson.Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }
    public static PlainGsonConverterFactory create() {
        return create(new com.google.gson.Gson());
    }
    public static PlainGsonConverterFactory create(com.google.gson.Gson gson) {
        return new PlainGsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    /**
     * 返回该对象的适配器
     * @param type Response内的实体的类型
     * @param annotations 注解内容
     * @param retrofit Retrofit实例
     * @return 响应体转换器
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is resolved from the full declared type, so generic types such as a list of
        // beans keep their element type.
        TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
