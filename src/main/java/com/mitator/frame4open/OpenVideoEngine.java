package com.mitator.frame4open;

import android.content.Context;

import com.mitator.frame4open.http.base.RequestListener;
import com.mitator.frame4open.utils.SpUtil;

import java.util.Map;

/**
 * openvideo引擎
 */
public abstract class OpenVideoEngine {
    /**
     * 获取实例
     */
    public static OpenVideoEngine getInstance() {
        return OpenVideoEngineImp.getInstance();
    }

    /**
     * 获取配置表
     * @param listener 回调<Map<String, String>>
     */
    public abstract void getConfig(final RequestListener listener);

    /**
     * 获取之前配置表
     * @return null,表示之前没有配置表，需要使用getConfig请求一次
     */
    public abstract Map<String, String> getConfigMap();

    /**
     * 从缓存中获取token
     * @param channelName 要获取的通道名(account)
     * @return null,没有数据，高频数据、token过期
     */
    public abstract String getRtmToken(String channelName);

    /**
     * 重新获取rtm token
     * @param listener 回调<RtmToken>
     */
    public abstract void getRtmToken(String uid, String channelName, RequestListener listener);

    /**
     * 返回sp
     */
    public abstract SpUtil getSp();

    /**
     * Must be called before any config or token method, because the cache they read is created
     * here.
     */
    public abstract void initSp(Context context);
}
