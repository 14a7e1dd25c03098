/*
 * Public entry point for engine setup: callers get the single implementation through getInstance,
 * call one of the init methods first, and then ask for a video-service access token.
 */
package com.mitator.frame4open;

import android.content.Context;

/**
 * 开发引擎
 */
public abstract class OpenEngine {

    /**
     * 获取对象实例
     */
    public static OpenEngine getInstance() {
        return OpenEngineImp.getInstance();
    }

    /**
     * 初始化引擎，自动获取application的meta-data
     */
    public abstract boolean init(Context context);

    /**
     * 初始化引擎
     * @param isDebug 是否是测试服务器
     */
    public abstract boolean init(String appid, boolean isDebug);

    /**
     * 获取请求视频服务的access_token
     */
    public abstract String getToken();
}
