package com.mitator.signstandardsdk.http.factory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * fastjson 的 Retrofit 转换工厂
 */
public class MyFastJsonConvertFactory extends Converter.Factory {

    private final ParserConfig mParserConfig = ParserConfig.getGlobalInstance();
    private final int featureValues = JSON.DEFAULT_PARSER_FEATURE;
    private final Feature[] features = new Feature[0];
    private final SerializeConfig serializeConfig = SerializeConfig.getGlobalInstance();
    private final SerializerFeature[] serializerFeatures = new SerializerFeature[0];

    public static MyFastJsonConvertFactory create() {
        return new MyFastJsonConvertFactory();
    }

    private MyFastJsonConvertFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new MyFastJsonResponseBodyConverter<>(type, mParserConfig, featureValues, features);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new MyFastJsonRequestBodyConverter<>(serializeConfig, serializerFeatures);
    }
}
