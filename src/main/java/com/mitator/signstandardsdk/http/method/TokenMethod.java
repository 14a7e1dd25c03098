/*
 * Fetches an access token synchronously. getToken builds a token Retrofit client for the common
 * base URL from the DNS factory, calls the token service with the given path and the request info,
 * and reads the access_token entry from the response data. Any exception, including a missing body
 * or data, makes it return null, so callers must handle null. The private transBody decodes a
 * buffered copy of a response body in its declared charset or UTF-8.
 */
package com.mitator.signstandardsdk.http.method;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.retrofit.HttpResult;
import com.mitator.signstandardsdk.http.dns.DnsFactory;
import com.mitator.signstandardsdk.http.service.ComService;
import com.mitator.signstandardsdk.http.service.client.TokenRetrofitClient;

import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Response;

public class TokenMethod {

    public static String getToken(String path){
        String returnValue = null;
        try {
            Response<HttpResult<HashMap<String,String>, Object>> response = TokenRetrofitClient.getInstance(DnsFactory.getInstance().getDns().getCommonBaseUrl()).createService(ComService.class)
                    .getToken("sign-sdk",path, Base.getRequestInfo())
                    .execute();
            // A map without an access_token key yields null here without throwing.
            returnValue = response.body().getData().getBean().get("access_token");
        }catch (Exception e){
            returnValue = null;
        }

        return returnValue;
    }



    private String transBody(ResponseBody responseBody) {
        try {
            Charset UTF8 = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer().clone();//解析前复制一航buffer,
            return buffer.readString(charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
