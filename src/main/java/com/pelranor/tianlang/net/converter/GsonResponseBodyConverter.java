/*
 * Converts a response body to T by reading it once as text, checking the status through
 * BaseRespose and, on success, parsing the same text with the TypeAdapter. Unlike
 * BaseResponseConverter it saves no token and gives code 110 no special case.
 */
package com.pelranor.tianlang.net.converter;

import com.pelranor.commonlibrary.basebean.BaseRespose;
import com.pelranor.commonlibrary.baserx.ServerException;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final com.google.gson.Gson gson;
    private final TypeAdapter<T> adapter;

    /**
     * @param gson Gson实例
     * @param adapter 代表服务器返回的json中Responese标志的类型适配器
     */
    GsonResponseBodyConverter(com.google.gson.Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        String response = value.string();//拿到字符串
        BaseRespose baseResponse = gson.fromJson(response, BaseRespose.class);
        // A failed status becomes ServerException carrying the server's msg_code, status, msg and
        // expired fields; the body is closed first because no parse follows.
        if (!baseResponse.success()) {
            value.close();
            throw new ServerException(baseResponse.msg_code, baseResponse.status, baseResponse.msg, baseResponse.expired);
        }
        try {
            return adapter.fromJson(response);//将其转成对应的bean
        } finally {
            value.close();
        }
    }
}
