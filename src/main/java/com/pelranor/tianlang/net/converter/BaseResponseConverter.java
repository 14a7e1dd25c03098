/*
 * Turns one Retrofit response body into the declared type T in two passes over the same text. The
 * whole body is read as a string and parsed as BaseRespose to save any returned tok and check the
 * status. Only a successful reply is then parsed again by the TypeAdapter into T. Unparseable JSON
 * and failed replies become ServerException, or TokenInvalidException for some replies with code
 * 110.
 */
package com.pelranor.tianlang.net.converter;

import android.text.TextUtils;

import com.pelranor.commonlibrary.basebean.BaseRespose;
import com.pelranor.commonlibrary.baserx.ServerException;
import com.pelranor.commonlibrary.utils.ContextUtils;
import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.R;
import com.pelranor.tianlang.retrofit.exception.TokenInvalidException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 大致实现思路：将ResponseBody转成string，先解析为BaseRespose检查返回状态并保存tok，
 * 再用类型适配器把整个字符串解析得到真正的对象
 */
public class BaseResponseConverter<T> implements Converter<ResponseBody, T> {
    private final com.google.gson.Gson gson;
    private final TypeAdapter<T> adapter;

    public BaseResponseConverter(com.google.gson.Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }
    @Override
    public T convert(ResponseBody value) throws IOException {

        String response = value.string();

        BaseRespose baseResponse;

        try {
            baseResponse = gson.fromJson(response, BaseRespose.class);
            // The token is saved before the status check, so a failed reply that carries tok still
            // updates it.
            if (!TextUtils.isEmpty(baseResponse.tok)) {
                MainApplication.getInstance().saveToken(baseResponse.tok);
            }
        } catch (JsonSyntaxException e) {
            throw new ServerException("json_syntax_exception", "fai", ContextUtils.getContext().getString(R.string.json_syntax_exception), "");
        }

        if(!baseResponse.success()) {
            value.close();
            // Example: msg_code "110" with a msg containing "1100" becomes ServerException with
            // code "1100"; any other 110 message is reported as TokenInvalidException.
            if("110".equals(baseResponse.msg_code)){
                if (baseResponse.msg.contains("1100")) {
                    throw new ServerException("1100", baseResponse.status, baseResponse.msg, baseResponse.expired);
                } else {
                    throw new TokenInvalidException();
                }
            } else {
                throw new ServerException(baseResponse.msg_code, baseResponse.status, baseResponse.msg, baseResponse.expired);

            }
        }
        // Adapter parse errors get the same json_syntax_exception ServerException as the first
        // parse, and finally closes the body on every outcome.
        try {
            return adapter.fromJson(response);
        } catch (IOException e) {
            throw new ServerException("json_syntax_exception", "fai", ContextUtils.getContext().getString(R.string.json_syntax_exception), "");
        } finally {
            value.close();
        }

    }
}
