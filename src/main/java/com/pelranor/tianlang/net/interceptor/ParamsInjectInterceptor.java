/*
 * OkHttp interceptor that builds the common parameters afresh for every request and merges them
 * into it. The values are the current user token, device token, app version, OS release and device
 * model. POST bodies get them as form fields, multipart parts or JSON properties, GET URLs get
 * them as query parameters, and other methods pass through. Because the map is local to each call,
 * nothing is shared between requests or instances.
 */
package com.pelranor.tianlang.net.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.dao.UserInfo;
import com.pelranor.tianlang.utils.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

public class ParamsInjectInterceptor implements Interceptor {

    private final String appSource = "app_az";

    public ParamsInjectInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Building the map here, not once in the constructor, makes each request carry the token
        // and values current at send time.
        Map<String, String> commonParams = buildCommonParams();
        return chain.proceed(addParams(chain.request(),commonParams));
    }

    /**
     * 构造基础参数
     * @return 基础参数
     */
    private Map<String, String> buildCommonParams() {
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("tok", MainApplication.getInstance().getUserInfo().getString(UserInfo.Type.tok));
        commonParams.put("__cm_from", appSource);
        commonParams.put("_UUID", MainApplication.getInstance().getDeviceToken());
        commonParams.put("app_version", AppUtils.getAppVersion(MainApplication.getInstance()));
        commonParams.put("system_version", Build.VERSION.RELEASE);
        commonParams.put("model", Build.MODEL);
        return commonParams;
    }

    /**
     * Reads the whole body into memory as UTF-8 text.
     */
    private String readBodyAsString(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    //添加URL参数
    private Request appendParamsToUrl(Request request ,Map<String, String> commonParams) {
        //公共参数为空则直接返回
        if (commonParams == null || commonParams.size() == 0) {
            return request;
        }
        //得到原请求内容
        String url = request.url().toString();
        //分离出url的参数部分
        int index = url.lastIndexOf("?");
        //创建一个新的StringBuilder用于拼接URL
        StringBuilder sb = new StringBuilder(url);
        //若url中一个参数都没带，则需要加“？”名首次添加参数
        if (index == -1) {
            // For example, a URL ending /list with the single entry a=1 becomes /list?&a=1, and
            // /list?x=2 becomes /list?x=2&a=1, since every pair is prefixed with &.
            sb.append("?");
        }
        //遍历公共参数并添加给url
        for (String paraKey :
                commonParams.keySet()) {
            // Pairs are written as raw text with no URL encoding, in HashMap order.
            sb.append("&").append(paraKey).append("=").append(commonParams.get(paraKey));
        }
        //生成新的URL
        String newUrl = sb.toString();
        return request.newBuilder().url(newUrl).build();
    }

    /**
     * Rebuilds the POST body with the original content first and the common parameters after it,
     * choosing the merge by body type; bodyParams holds a merged name-to-value view where common
     * parameters win.
     */
    private Request addParamsToBody(Request request ,Map<String, String> commonParams) {
        Map<String, String> bodyParams = new HashMap<>();
        RequestBody body = request.body();
        if (body instanceof FormBody) {
            //创建一个Formbody.Builder
            FormBody.Builder builder = new FormBody.Builder();
            //获得原有Post表单内容  by ： body --> request
            FormBody formBody = (FormBody) request.body();
            int size = formBody == null ? 0 : formBody.size();
            //原有post表单有请求参数
            for (int i = 0; i < size; i++) {
                // FormBody.Builder.add appends, so a name present in both the form and the common
                // parameters is sent twice.
                builder.add(formBody.name(i), formBody.value(i));
                bodyParams.put(formBody.name(i), formBody.value(i));//原有参数遍历后添加进去
            }
            //公参添加进去
            if (commonParams != null && commonParams.size() > 0) {
                bodyParams.putAll(commonParams);//原有参数和公参全部放到此字段
                //添加到新的request请求中
                for (String paraKey : commonParams.keySet()) {
                    builder.add(paraKey, commonParams.get(paraKey));//添加公参
                }
            }
            //重新设置表单内容- 相当于公参被合并到原有参数中去
            body = builder.build();
        } else if (body instanceof MultipartBody) {//好多个body
            MultipartBody multipartBody = ((MultipartBody) request.body());
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The rebuilt body is always multipart/form-data, whatever subtype the original used.
            builder.setType(MultipartBody.FORM);
            if (multipartBody != null) {
                for (int i = 0; i < multipartBody.size(); i++) {
                    MultipartBody.Part part = multipartBody.part(i);

                    builder.addPart(part);//原有参数添加进去
                    // Only parts without a content type are read as text fields. The name comes
                    // from the header value after name=" up to the next quote, so form-data;
                    // name="city" gives city. A failure here only skips the bodyParams entry,
                    // because the part itself was already added.
                    if (part.body().contentType() == null) {
                        try {
                            String key;
                            String value = readBodyAsString(multipartBody.part(i).body());
                            Headers rh = part.headers();

                            if (!TextUtils.isEmpty(value) && rh != null)
                                for (String name : rh.names()) {
                                    String val = rh.get(name);
                                    if (!TextUtils.isEmpty(val)) {
                                        String[] s = val.split("name=\"");
                                        if (s.length == 2) {
                                            key = s[1].split("\"")[0];
                                            bodyParams.put(key, value);
                                            break;
                                        }
                                    }
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            //公参放入
            if (commonParams != null && commonParams.size() > 0) {
                bodyParams.putAll(commonParams);//原有参数+公参
                //添加到新的request请求中
                for (String paraKey : commonParams.keySet()) {
                    // Each common parameter becomes its own form-data part after the original
                    // parts.
                    builder.addFormDataPart(paraKey, commonParams.get(paraKey));
                }
            }
            body = builder.build();
        } else {
            try {
                JSONObject jsonObject;
                // Other bodies are treated as JSON objects. Content length 0 starts an empty
                // object, and any other length, including unknown, is parsed as text; common
                // parameters then overwrite same-named properties.
                if (body.contentLength() == 0) jsonObject = new JSONObject();
                else jsonObject = new JSONObject(readBodyAsString(body));
                /**
                 * 原始request请求码已经形成   {"a":"1","b":"asdasd"}
                 */

                if (commonParams != null && commonParams.size() > 0) {
                    for (String paraKey : commonParams.keySet()) {
                        jsonObject.put(paraKey, commonParams.get(paraKey));
                    }
                }
                // The replace undoes JSONObject's escaping of / as \/; the original content type
                // is reused.
                body = RequestBody.create(body.contentType(),jsonObject.toString().replace("\\/", "/"));

            } catch (Exception e) {
                // On any failure the exception is printed and the original body is sent unchanged.
                e.printStackTrace();
            }
        }
        //将解析完的通过指定方式封装新的Request请求
        return request.newBuilder().method(request.method(), body).build();
    }

    /**
     * Only the exact method names POST and GET are rewritten; PUT, DELETE and others keep the
     * original request.
     */
    private Request addParams(Request request,Map<String, String> commonParams) throws IOException {
        if ("POST".equals(request.method())) {
            request = addParamsToBody(request,commonParams);
        } else if ("GET".equals(request.method())) {
            request = appendParamsToUrl(request,commonParams);
        }
        return request;
    }
}
