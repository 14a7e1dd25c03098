/*
 * Serializes a request object of type T to a UTF-8 JSON RequestBody, using the given TypeAdapter
 * and the JsonWriter settings of the Gson instance.
 */
package com.pelranor.tianlang.net.converter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final com.google.gson.Gson gson;
    private final TypeAdapter<T> adapter;//类型适配器

    /**
     * 请求内容的gson转换器
     * @param gson Gson实例
     * @param adapter 请求对象的类型适配器
     */
    GsonRequestBodyConverter(com.google.gson.Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * @param value T代表每个类的Request类
     * @return 默认通过MEDIA_TYPE标志了本类提交的是json格式的数据
     */
    @Override public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();//创建缓冲区对象，用于存放T的字符制
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);//该对象能将Json字符串输出到缓冲区
        JsonWriter jsonWriter = gson.newJsonWriter(writer);//JsonWriter对象，缓冲写对象
        adapter.write(jsonWriter, value);//使用类型适配器，将T对象向JsonWriter中写入字符串
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading the
        // buffer before this step could miss text still held in the writer.
        jsonWriter.close();//关闭资源
        // The bytes are copied out of the buffer as a ByteString, so the returned body can be
        // written more than once.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());//返回RequestBody对象
    }
}
