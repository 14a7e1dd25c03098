/*
 * Turns a response body into a result object with fastjson. The body is read fully into a string
 * and logged outside production. It is then parsed once as a generic HttpResult so its code can be
 * checked. A nonzero code returns that envelope as the result, and only code 0 leads to a second
 * parse into the requested type, so the text is parsed twice on success.
 */
package com.mitator.frame4open.http.factory;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.mitator.frame4open.http.base.HttpConst;
import com.mitator.frame4open.http.base.HttpResult;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Converter;

public class MyFastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final ParserConfig config;

    private final Type mType;

    private final Feature[] features;

    private final int featureValues;

    private static final Feature[] EMPTY_SERIALIZER_FEATURES = new Feature[0];

    MyFastJsonResponseBodyConverter(Type type, ParserConfig config, int featureValues, Feature... features) {
        this.mType = type;
        this.config = config;
        this.featureValues = featureValues;
        this.features = features;
    }

    /**
     * Reads the whole body as text in the charset named by Content-Type, defaulting to UTF-8; on
     * any exception it prints the stack trace and returns null.
     */
    private String transBody(ResponseBody body) {
        try {
            //获取请求或者响应的编码方式。默认UTF-8
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            BufferedSource bufferedSource = body.source();
            // Requesting Long.MAX_VALUE bytes buffers the entire remaining stream, and reading
            // from a clone leaves the source's own buffer intact.
            bufferedSource.request(Long.MAX_VALUE);
            Buffer buffer = bufferedSource.buffer().clone();
            return buffer.readString(charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        try {
            String bodyString = this.transBody(value);
            if (!HttpConst.IS_FORPRODUCTION) {
                Log.i("okhttp", bodyString);
            }
            HttpResult httpResult = JSON.parseObject(bodyString, new TypeReference<HttpResult<Object, Object>>() {
            }.getType());
            // For example, a body whose code is 5 comes back as the HttpResult envelope itself,
            // cast to T, so the caller sees the error code without the requested type being
            // parsed.
            if (httpResult.getCode() != 0) {
                return (T) httpResult;
            }
            return (T) JSON.parseObject(bodyString, mType);

        } catch (Exception e) {
            return null;
        } finally {
            // Closing in finally releases the body on success, on the error-code return and when
            // parsing throws.
            value.close();
        }
    }
}
