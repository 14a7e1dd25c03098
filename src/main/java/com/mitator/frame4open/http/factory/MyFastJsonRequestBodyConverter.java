/*
 * Serializes outgoing request values to JSON bytes with fastjson and wraps them in an OkHttp body
 * typed as UTF-8 JSON. The serialize config and feature array are fixed at construction, and
 * convert picks one of four toJSONBytes overloads based on which of the two is non-null.
 */
package com.mitator.frame4open.http.factory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class MyFastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private SerializeConfig serializeConfig;

    private SerializerFeature[] serializerFeatures;

    /**
     * Package-private, so only code in this package can build one. Calling it with no features
     * passes an empty array, not null, so convert still takes a feature-aware branch.
     */
    MyFastJsonRequestBodyConverter(SerializeConfig mSerializeConfig, SerializerFeature... mSerializerFeatures) {
        serializeConfig = mSerializeConfig;
        serializerFeatures = mSerializerFeatures;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        byte[] content;
        if (null != serializeConfig) {
            if (null != serializerFeatures) {
                content = JSON.toJSONBytes(value, serializeConfig, serializerFeatures);
            } else {
                content = JSON.toJSONBytes(value, serializeConfig);
            }
        } else {
            if (null != serializerFeatures) {
                content = JSON.toJSONBytes(value, serializerFeatures);
            } else {
                content = JSON.toJSONBytes(value);
            }
        }
        // The media type is parsed once into a static field and shared by every body this class
        // creates.
        return RequestBody.create(MEDIA_TYPE, content);
    }
}
