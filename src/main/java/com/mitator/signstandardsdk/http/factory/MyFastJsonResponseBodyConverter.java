/*
 * Reads a Retrofit response body as text, logs it, and parses it with fastjson into a generic
 * HttpResult to check its code. A code of 0 makes convert parse the same text again into the
 * target type; any other code returns that HttpResult cast to the target type. transBody supplies
 * the text by buffering the whole source and decoding a copy in the body's charset, falling back
 * to UTF-8. Any exception during conversion yields null, and the body is closed in every case.
 */
package com.mitator.signstandardsdk.http.factory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.mitator.signstandardsdk.base.http.retrofit.HttpResult;
import com.mitator.signstandardsdk.utils.LogUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Converter;

public class MyFastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final static Feature[] EMPTY_SERIALIZER_FEATURES = new Feature[0];

    private Type mType;
    private ParserConfig config;//FastJson配置信息
    private int featureValues;
    private Feature[] features;//解析特征信息.

    MyFastJsonResponseBodyConverter(Type type, ParserConfig config, int featureValues, Feature... features) {
        this.mType = type;
        this.config = config;
        this.featureValues = featureValues;
        this.features = features;
    }

    private String transBody(ResponseBody responseBody) {
        try {
            Charset UTF8 = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes makes the source pull the whole body into its buffer
            // before the copy is taken.
            source.request(Long.MAX_VALUE);
            // Reading from the clone leaves the source buffer intact.
            Buffer buffer = source.buffer().clone();//解析前复制一航buffer,
            return buffer.readString(charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {


        try {
            String result = transBody(responseBody);
            LogUtil.loge("okhttp",result);
            // The text is parsed twice: first loosely to read the code, then into the caller's
            // type only when the code is 0.
            HttpResult resultobj = JSON.parseObject(result, new TypeReference<HttpResult<Object, Object>>() {
            }.getType());
            if (resultobj.getCode() == 0) {
                return JSON.parseObject(result, mType);
            } else {
                return (T) resultobj;
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Closing in finally releases the body on the success, error-code and exception paths
            // alike.
            responseBody.close();
        }
    }



}
