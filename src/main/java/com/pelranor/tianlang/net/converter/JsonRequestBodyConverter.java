/*
 * Serializes a request object of type T into a UTF-8 JSON RequestBody through its TypeAdapter;
 * GsonConverterFactory2 creates one for each request body type it is asked about.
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

public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final com.google.gson.Gson gson;
    private final TypeAdapter<T> adapter;

    public JsonRequestBodyConverter(com.google.gson.Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer(); //创建缓冲区对象，用于存放T的字符制
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8); //该对象能将Json字符串输出到缓冲区
        JsonWriter jsonWriter = gson.newJsonWriter(writer);  //json读写器
        adapter.write(jsonWriter, value); //使用类型适配器，将T对象向JsonWriter中写入字符串
        // The close must come before readByteString, since it flushes the writer's pending
        // characters into the buffer.
        jsonWriter.close(); //关闭资源
        // The content type is fixed to application/json with UTF-8, whatever type T is.
        return RequestBody.create( MEDIA_TYPE,  buffer.readByteString()); //返回RequestBody对象

    }

}
