package com.pelranor.tianlang.api;

import com.pelranor.tianlang.mvvm.fragments.model.app.HomeNewFragmentModel;
import com.pelranor.tianlang.mvvm.model.app.AppRelatedModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * 应用配置类的静态 json（服务配置、详情页顶部广告、首页公告），不需要登录，不经 token 刷新
 */
public class AppApiClient {
    private static final Map<String, AppApiService> services = new HashMap<>();

    private AppApiClient() {
    }

    public static synchronized AppApiService getService(int hostType) {
        String baseUrl = ApiClient.baseUrl(hostType);
        AppApiService service = services.get(baseUrl);
        if (service == null) {
            service = ApiClient.retrofit(baseUrl).create(AppApiService.class);
            services.put(baseUrl, service);
        }
        return service;
    }

    public interface AppApiService {
        /**
         * 服务配置
         */
        @GET("app/json/config.json")
        Observable<AppRelatedModel.ServiceConfigReturn> getServiceConfig();

        /**
         * 详情页顶部广告
         */
        @GET("app/json/fund_detail_ad.json")
        Observable<AppRelatedModel.PubAndPriTopADReturn> getPubAndPriTopAD();

        /**
         * 首页公告
         */
        @GET("a/json/home_notice.json")
        Observable<HomeNewFragmentModel.HomeNoticeReturn> getHomeNotices();
    }
}
