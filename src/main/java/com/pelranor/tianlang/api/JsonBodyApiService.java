package com.pelranor.tianlang.api;

import com.pelranor.tianlang.mvvm.model.CommonModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 以 json 为请求体的回显接口（测试页使用）；getDefault 按服务器类型取得，地址规则与 ApiClient 相同
 */
public interface JsonBodyApiService {

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("echo")
    Observable<CommonModel.CommonReturn> requestJson(@Body RequestBody body);

    static JsonBodyApiService getDefault(int hostType) {
        return Holder.get(hostType);
    }

    final class Holder {
        private static final Map<String, JsonBodyApiService> services = new HashMap<>();

        private Holder() {
        }

        static synchronized JsonBodyApiService get(int hostType) {
            String baseUrl = ApiClient.baseUrl(hostType);
            JsonBodyApiService service = services.get(baseUrl);
            if (service == null) {
                service = ApiClient.retrofit(baseUrl).create(JsonBodyApiService.class);
                services.put(baseUrl, service);
            }
            return service;
        }
    }
}
