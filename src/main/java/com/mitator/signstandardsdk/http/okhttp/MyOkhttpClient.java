/*
 * Builds the shared client for signed API calls. Each request first passes the header interceptor,
 * which fetches a token for the request path, encrypts the app id with it and adds accesstoken,
 * appid and cm headers. It then passes the sign interceptor, which uses that accesstoken header as
 * the AES key: it gathers request info and form fields into JSON, encrypts the JSON into a single
 * body form field, sends the request and decrypts the response text. Without a token, the sign
 * interceptor still sends the original request but replaces the response body with an HttpResult
 * of code -1.
 */
package com.mitator.signstandardsdk.http.okhttp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.retrofit.HttpLoggingInterceptor;
import com.mitator.signstandardsdk.base.http.retrofit.HttpResult;
import com.mitator.signstandardsdk.http.method.TokenMethod;
import com.mitator.frame4open.utils.security.AESUtils;
import com.mitator.signstandardsdk.utils.LogUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apaches.commons.codec.encoder.ParamEncoder;

public class MyOkhttpClient {

    private static final String TAG = "MyOkhttpClient";

    private static MyOkhttpClient mInstance;
    private static OkHttpClient.Builder mClientBuilder;        //okHttpClientBuilder

    private HttpLoggingInterceptor mHttpLoggingInterceptor;     //日志拦截器
    private HeaderInterceptor mHeaderInterceptor;               //添加token头拦截器
    private SingInterceptor mSingInterceptor;

    private static long mTime;
    public MyOkhttpClient() {
        mTime = System.currentTimeMillis();
        initInterceptor();
        mClientBuilder = new OkHttpClient.Builder();
        mClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        mClientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        mClientBuilder.writeTimeout(30L, TimeUnit.SECONDS);

        /**
         * 日志拦截器
         */
        if(Base.environment == Base.DEBUG){
            mClientBuilder.addInterceptor(mHttpLoggingInterceptor);
        }
        // Order matters: the sign interceptor reads the accesstoken header that the header
        // interceptor adds, so it must come second.
        mClientBuilder.addInterceptor(mHeaderInterceptor);
        mClientBuilder.addInterceptor(mSingInterceptor);
    }

    public static OkHttpClient.Builder getClientBuilder() {
        if (mInstance == null) {
            mInstance = new MyOkhttpClient();
        }
        return mClientBuilder;
    }

    class SingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = null;
            // An empty token from a failed fetch arrives here as an empty header and takes the
            // early-return branch.
            String accesstoken = request.header("accesstoken");

            if(TextUtils.isEmpty(accesstoken)){
                // The unchanged request still goes out; only the response body is swapped for the
                // error result, keeping the status and headers.
                response = chain.proceed(request);
                MediaType mediaType = response.body().contentType();
                HttpResult result  = new HttpResult();
                result.setCode(-1);
                if(Base.environment == Base.DEBUG){
                    result.setMsg("token错误，请检查授权");
                }else{
                    result.setMsg("请求失败,请稍后重试");
                }


                String resultBody = JSON.toJSONString(result);
                ResponseBody body = ResponseBody.create(mediaType, resultBody);
             return   response.newBuilder().body(body).build();
            }

            JSONObject json = new JSONObject();
            // Requests must carry a form body or none; a null body skips the field loop and leaves
            // only requestInfo in the JSON.
            FormBody formBody = (FormBody) request
                    .body();
            json.put("requestInfo",Base.getRequestInfo());
            if(formBody != null && formBody.size()>0){
                for (int i = 0; i < formBody.size(); i++) {
                    // Values are URL-decoded so the JSON holds plain text; a repeated field name
                    // keeps only its last value, because put overwrites.
                    json.put(formBody.encodedName(i), URLDecoder.decode(formBody.encodedValue(i)));
                }
            }

            LogUtil.loge("http", "params:"+json);
            String body = null;
            try {
                // The key comes from the token and the IV from the app id; if encryption throws,
                // body stays null.
                body = AESUtils.aesEncipherString(AESUtils.getKey(accesstoken),AESUtils.getIv(Base.APPID),json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            FormBody.Builder newFormBody = new FormBody.Builder();
            newFormBody.add("body", body);
            // Rebuilding with the same URL and method swaps in a form whose only field is the
            // encrypted body, dropping every original field.
            request = request
                    .newBuilder()
                    .url(request.url())
                    .method(request.method(),newFormBody.build()).build();


             response = chain.proceed(request);
            // 处理响应
            MediaType mediaType = response.body().contentType();
            String responseStr = response.body().string();


            String result = null;
            try {
                // If decryption throws, result stays null and the raw response text is forwarded
                // unchanged.
                result = AESUtils.decryptString(AESUtils.getKey(accesstoken),AESUtils.getIv(Base.APPID),responseStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //由于response的内容只能查看一次,查看后会自动释放掉,所以只能再封装一次给response的body赋值,不然后续获取不到内容
            return response
                    .newBuilder()
                    .body(
                            ResponseBody.create(mediaType, result != null ? result : responseStr)
                    ).build();

        }

    }

    /**
     * 初始化拦截器
     */
    private void initInterceptor() {
        mSingInterceptor = new SingInterceptor();
        mHeaderInterceptor = new HeaderInterceptor();
        mHttpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.loge("http", message);
            }
        });
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
    }

    static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {


            Request request = chain.request();

            String url = "";
            try {
                url = request.url().encodedPath();
            }catch (Exception e){
                // 取不到路径时按空路径获取token
            }

            // Every outgoing request triggers a blocking token request, passing the encoded path,
            // for example /api/x, as the token path.
            String access_token = TokenMethod.getToken(url);


            //因为请求头不允许为null 故要加个“”
            if (access_token == null) {
                access_token = "";
            }
           String appid = null;
            try {
                // Both key and IV come from the token here, whereas SingInterceptor takes the IV
                // from the app id; a null result or any exception leads to an empty appid header.
                appid = AESUtils.aesEncipherString(AESUtils.getKey(access_token),AESUtils.getIv(access_token),
                        Base.APPID);


                if (appid == null) {
                    appid = "";
                }
            } catch (Exception e) {
                appid = "";
            }

            JSONObject json = new JSONObject();
            FormBody formBody = (FormBody) request
                    .body();
            // The same JSON of request info and decoded form fields is built here and encoded into
            // the cm header. The body itself stays unchanged until SingInterceptor replaces it.
            json.put("requestInfo",Base.getRequestInfo());
            if(formBody != null && formBody.size()>0){
                for (int i = 0; i < formBody.size(); i++) {
                    json.put(formBody.encodedName(i), URLDecoder.decode(formBody.encodedValue(i)));
                }
            }

            String cm = "";
            try {
                 cm = ParamEncoder.encode(json.toString());
                if(cm == null){
                    cm = "";
                }
            }catch (Exception e){
                cm = "";
            }




            // Each value is non-null by this point, because addHeader does not accept null values.
            Request tempRequest = request
                    .newBuilder()
                    .addHeader("accesstoken", access_token)
                    .addHeader("appid", appid)
                    .addHeader("cm", cm)
                    .build();
            return chain.proceed(tempRequest);
        }
    }


}
