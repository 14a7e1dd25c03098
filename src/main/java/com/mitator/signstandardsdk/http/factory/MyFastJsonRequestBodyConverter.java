/*
 * Serializes an outgoing Retrofit value to JSON bytes with fastjson and wraps them in a request
 * body typed as UTF-8 JSON. The constructor stores an optional serialize config and feature list.
 * convert then picks one of four fastjson overloads, depending on which of the two is null.
 */
package com.mitator.signstandardsdk.http.factory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * 发送到服务器前的数据格式转换器, 将数据放入请求体
 */
public class MyFastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private SerializeConfig serializeConfig;//序列化配置信息
    private SerializerFeature[] serializerFeatures;//序列化特征信息.

    MyFastJsonRequestBodyConverter(SerializeConfig serializeConfig, SerializerFeature... serializerFeatures) {
        this.serializeConfig = serializeConfig;
        this.serializerFeatures = serializerFeatures;
    }

    @Override
    public RequestBody convert(T value) throws IOException {


        byte[] content;
        // Branching keeps a null config or feature array out of the fastjson calls. Calling the
        // constructor with no varargs gives an empty array, not null, so it still takes a features
        // branch.
        if (serializeConfig != null) {
            if (serializerFeatures != null) {
                content = JSON.toJSONBytes(value, serializeConfig, serializerFeatures);
            } else {
                content = JSON.toJSONBytes(value, serializeConfig);
            }
        } else {
            if (serializerFeatures != null) {
                content = JSON.toJSONBytes(value, serializerFeatures);
            } else {
                content = JSON.toJSONBytes(value);
            }
        }

        // The media type is parsed once, so every body built here carries the same UTF-8 JSON
        // content type.
        return RequestBody.create(MEDIA_TYPE, content);
    }
}
