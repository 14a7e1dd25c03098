/*
 * Builds the shared OkHttp builder for platform requests: 30-second timeouts and three
 * interceptors that run in order (logging, header, then SingInterceptor). The header interceptor
 * makes a token request before every call. It then either tags the request with a tempToken header
 * holding the token result code, or adds accesstoken, encrypted appid, serialnumber and an MD5
 * header. SingInterceptor either replaces the reply of a tempToken request with an HttpResult
 * carrying that code, or encrypts the form parameters with a key from the access token and
 * decrypts the reply with the same key.
 */
package com.mitator.frame4open.http.okhttp;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mitator.frame4open.http.base.HttpConst;
import com.mitator.frame4open.http.base.HttpResult;
import com.mitator.frame4open.http.bean.Token;
import com.mitator.frame4open.http.method.TokenMethod;
import com.mitator.frame4open.utils.security.AESUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apaches.commons.codec.digest.DigestUtils;

public class MyOkhttpClient {

    /**
     * Static, so every caller of getClientBuilder shares one builder, which is replaced whenever a
     * new MyOkhttpClient is constructed.
     */
    private static OkHttpClient.Builder mClientBuilder;
    private SingInterceptor mSingInterceptor;
    private HeaderInterceptor mHeaderInterceptor;
    private HttpLoggingInterceptor mHttpLoggingInterceptor;

    /**
     * Creates the builder on first use: the constructor assigns the static field as a side effect,
     * and the new instance itself is not kept.
     */
    public static OkHttpClient.Builder getClientBuilder() {

        if (mClientBuilder == null) {
            new MyOkhttpClient();
        }
        return mClientBuilder;
    }

    public MyOkhttpClient() {

        // Must run before the builder is configured, so the interceptor fields passed to
        // addInterceptor below are already set.
        initInterceptor();

        mClientBuilder = new OkHttpClient.Builder();

        mClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        mClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        mClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        // The logging interceptor is outermost, so it logs the plain form request before
        // encryption and the response after decryption. The header interceptor must come before
        // SingInterceptor, because SingInterceptor reads the tempToken or accesstoken header it
        // adds.
        mClientBuilder.addInterceptor(mHttpLoggingInterceptor).addInterceptor(mHeaderInterceptor).addInterceptor(mSingInterceptor);

    }

    private void initInterceptor() {
        mSingInterceptor = new SingInterceptor();
        mHeaderInterceptor = new HeaderInterceptor();

        mHttpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // In production builds nothing is logged; otherwise the BODY level logs full
                // headers and bodies.
                if (!HttpConst.IS_FORPRODUCTION) {
                    Log.i("http", message);
                }
            }
        });
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    class SingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // A tempToken header means no access token was obtained. The request is still sent,
            // but the reply body is replaced by an HttpResult whose code is the token call's code
            // and whose msg is empty. For example, header "401" yields code 401.
            if (request.headers().names().contains("tempToken")){
                Response response = chain.proceed(request);
                MediaType contentType = response.body().contentType();

                HttpResult httpResult = new HttpResult();
                // The header was written with String.valueOf(int), so it parses back to the same
                // integer.
                httpResult.setCode(Integer.valueOf(request.header("tempToken")));
                httpResult.setMsg("");
                return response.newBuilder().body(ResponseBody.create(contentType, JSON.toJSONString(httpResult))).build();
            }
            String accesstoken = request.header("accesstoken");
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("requestInfo",HttpConst.getRequestInfo());
            //解析参数，放在同一个json中
            RequestBody body = request.body();
            // Only a body with content is read as form data, and it is cast to FormBody.
            if (body.contentLength() > 0) {
                FormBody formBody = (FormBody) body;
                if (formBody != null && formBody.size() > 0) {
                    int size = formBody.size();
                    for (int i = 0; i < size; i++) {
                        // Names stay in their encoded form while values are URL-decoded, so
                        // "a%20b" becomes "a b". A repeated key overwrites the earlier value in
                        // the JSON object.
                        String key = formBody.encodedName(i);
                        String value = formBody.encodedValue(i);
                        value = URLDecoder.decode(value);
                        paramsJson.put(key, value);
                    }
                }
            }

            //加密
            String aesStr = null;
            try {
                // The key comes from the access token and the IV from the app id. If encryption
                // throws, the stack trace is printed and aesStr stays null.
                aesStr = AESUtils.aesEncipherString(AESUtils.getKey(accesstoken), AESUtils.getIv(HttpConst.APPID),paramsJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            FormBody.Builder newFormBody = new FormBody.Builder();
            // All original parameters are replaced by a single "body" form field that holds the
            // ciphertext.
            newFormBody.add("body",aesStr);

            // The URL and method are kept and only the body is swapped, so the headers added by
            // HeaderInterceptor are carried over.
            Request newRequest = request.newBuilder().url(request.url()).method(request.method(), newFormBody.build()).build();
            Response response = chain.proceed(newRequest);

            MediaType contentType = response.body().contentType();
            // string() consumes the body, so a new ResponseBody has to be built for the response
            // that is returned.
            String json = response.body().string();
            String decrypted = null;
            try {
                // Uses the same key and IV as the request encryption. If decryption throws, the
                // raw response text is passed on unchanged.
                decrypted = AESUtils.decryptString(AESUtils.getKey(accesstoken), AESUtils.getIv(HttpConst.APPID), json);
            }catch (Exception e){
                e.printStackTrace();
            }
            return response.newBuilder().body(ResponseBody.create(contentType, decrypted != null ? decrypted : json)).build();
        }
    }

    static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // A separate blocking token request is made for each outgoing platform request.
            HttpResult<Token, Object> tokenHttpResult = TokenMethod.getToken();
            // Null means the token call threw or returned no body, and the IOException fails this
            // request.
            if (tokenHttpResult == null) {
                throw new IOException("token request failed");
            }
            String accesstoken = "";
            try {
                // If data, bean or the token is missing, accesstoken stays empty, which selects
                // the tempToken path below.
                accesstoken = tokenHttpResult.getData().getBean().getAccess_token();
            } catch (Exception e) {

            }

            Request.Builder builder = request.newBuilder();
            if (TextUtils.isEmpty(accesstoken)) {
                builder.addHeader("tempToken", String.valueOf(tokenHttpResult.getCode()));
                request = builder.build();
                return chain.proceed(request);
            }

            String aesStr = null;
            try {
                // Here both the key and the IV come from the access token, and the plaintext is
                // the app id. SingInterceptor instead uses an IV from the app id.
                aesStr = AESUtils.aesEncipherString(AESUtils.getKey(accesstoken),AESUtils.getIv(accesstoken),HttpConst.APPID);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Built the same way as SingInterceptor's parameter JSON, and its MD5 hex digest is
            // sent as the cm header.
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("requestInfo",HttpConst.getRequestInfo());
            //解析参数，放在同一个json中
            RequestBody body = request.body();
            if (body.contentLength() > 0) {
                FormBody formBody = (FormBody) body;
                if (formBody != null && formBody.size() > 0) {
                    int size = formBody.size();
                    for (int i = 0; i < size; i++) {
                        String key = formBody.encodedName(i);
                        String value = formBody.encodedValue(i);
                        value = URLDecoder.decode(value);
                        paramsJson.put(key, value);
                    }
                }
            }
            request = builder.addHeader("accesstoken", accesstoken)
                    .addHeader("appid", aesStr)
                    .addHeader("serialnumber", String.valueOf(System.currentTimeMillis()))
                    .addHeader("cm", DigestUtils.md5Hex(paramsJson.toString()))
                    .build();
            return chain.proceed(request);
        }
    }
}
