/*
 * Validates a response with the same BaseRespose check as the bean converters, saving any
 * non-empty tok on the way, but returns the untouched body text instead of a parsed object.
 */
package com.pelranor.tianlang.net.converter;

import android.text.TextUtils;

import com.pelranor.commonlibrary.basebean.BaseRespose;
import com.pelranor.commonlibrary.baserx.ServerException;
import com.pelranor.commonlibrary.utils.ContextUtils;
import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.R;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseConverter implements Converter<ResponseBody, String> {
    private final com.google.gson.Gson gson;
    public StringResponseConverter(com.google.gson.Gson gson) {
        this.gson = gson;
    }
    @Override
    public String convert(ResponseBody value) throws IOException {

        String response = value.string();

        BaseRespose baseResponse;

        try {
            baseResponse = gson.fromJson(response, BaseRespose.class);
            // The token is saved before the status check, so it is kept even from a failed reply.
            if (!TextUtils.isEmpty(baseResponse.tok)) {
                MainApplication.getInstance().saveToken(baseResponse.tok);
            }
        } catch (JsonSyntaxException e) {
            throw new ServerException("json_syntax_exception", "fai", ContextUtils.getContext().getString(R.string.json_syntax_exception), "");
        }

        if(!baseResponse.success()) {
            value.close();
            throw new ServerException(baseResponse.msg_code, baseResponse.status, baseResponse.msg, baseResponse.expired);
        }
        // On success the body is closed and the exact JSON string that was checked is returned, so
        // callers parse it themselves.
        value.close();
        return response;

    }
}
