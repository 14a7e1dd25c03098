/*
 * Retrofit converter factory built on Gson. For both request and response converters it looks up a
 * TypeAdapter for the declared type from the one shared Gson. The response converter also gets the
 * token flag fixed at creation, which decides whether the body is decrypted and parsed or handed
 * back as plain text.
 */
package com.mitator.frame4open.http.factory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class MyGsonConverterFactory extends Converter.Factory{

    //可以根据这个field设置解密，或者其他转换从converter的方法中传过来从而转换返回的结果(ResponseBody)
    private boolean mIsToken = false;

    /**
     * Convenience overload that uses a new default Gson instance.
     */
    public static MyGsonConverterFactory create(boolean isToken) {
        return create(new Gson(), isToken);
    }

    public static MyGsonConverterFactory create(Gson gson, boolean isToken) {
        return new MyGsonConverterFactory(gson, isToken);
    }


    /**
     * 用于创建类型适配器的 {@link Gson} 实例。
     */
    private final Gson gson;

    private MyGsonConverterFactory(Gson gson, boolean isToken) {
        // Fails fast with "gson == null" so a missing instance shows up at construction rather
        // than on the first call.
        Objects.requireNonNull(gson, "gson == null");
        this.gson = gson;
        this.mIsToken = isToken;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            java.lang.reflect.Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new MyGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            java.lang.reflect.Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Every response converter this factory creates shares the same token flag, because it is
        // set only in the constructor.
        return new MyGsonResponseBodyConverter<>(gson, adapter,mIsToken);
    }
}
