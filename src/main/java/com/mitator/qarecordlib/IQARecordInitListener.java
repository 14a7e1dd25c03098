package com.mitator.qarecordlib;

/**
 * Result of initSDK. The implementation reports -1 for a rejected appid, -2 for missing
 * configuration, and otherwise passes on the config request's error code.
 */
public interface IQARecordInitListener {

    /**
     * 初始化成功
     */
    void onSuccess();

    /**
     * 初始化失败
     * @param errCode -1：appid配置错误
     */
    void onError(int errCode,String des);
}
