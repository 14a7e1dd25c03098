/*
 * Converts a response body for the Gson factory. The body is read fully as text in the charset
 * from Content-Type, with UTF-8 as the default. When the token flag is set, that text is
 * AES-decrypted with a key and IV obtained through AESUtils, logged outside production, and parsed
 * by the type adapter. Otherwise the text itself is returned as the result. The body is closed on
 * every path.
 */
package com.mitator.frame4open.http.factory;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.mitator.frame4open.http.base.HttpConst;
import com.mitator.frame4open.utils.security.AESUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Converter;

class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;

    private final TypeAdapter<T> adapter;

    private boolean mIsToken;

    MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, boolean isToken) {
        this.gson = gson;
        this.adapter = adapter;
        this.mIsToken = isToken;
    }

    /**
     * Any exception while reading or decrypting is printed and turned into a null return.
     */
    private String decrypt(ResponseBody body) {
        try {
            //获取请求或者响应的编码方式。默认UTF-8
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            BufferedSource bufferedSource = body.source();
            // Buffers the whole remaining stream; reading a clone of the buffer keeps the source's
            // buffered bytes unconsumed.
            bufferedSource.request(Long.MAX_VALUE);
            Buffer buffer = bufferedSource.buffer().clone();
            String 密文 = buffer.readString(charset);
            String res;

            if (mIsToken) {
                res = AESUtils.decryptString(AESUtils.getKey("AES_KEY_PLACEHOLDER"), AESUtils.getIv("AES_IV_PLACEHOLDER"), 密文);
                if (!HttpConst.IS_FORPRODUCTION) {
                    Log.i("http token 原文", res);
                }
            } else {
                res = 密文;
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        try {
            // The flag is checked twice: decrypt uses it to choose between decrypting and passing
            // text through, and this method uses it to choose between parsing and returning that
            // text directly.
            String res = decrypt(value);
            if (mIsToken) {
                return adapter.fromJson(res);
            } else {
                return (T) res;
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Closing in finally releases the body whether parsing succeeds, fails or is skipped.
            value.close();
        }
    }
}
