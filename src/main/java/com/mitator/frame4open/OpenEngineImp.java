/*
 * Keeps one lazily created engine that records the app id and the server choice in HttpConst,
 * either from explicit arguments or from the application's meta-data. It also turns a token
 * request result into a bare access-token string, or null when anything along the way is missing.
 */
package com.mitator.frame4open;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mitator.frame4open.http.base.HttpConst;
import com.mitator.frame4open.http.base.HttpResult;
import com.mitator.frame4open.http.bean.Token;
import com.mitator.frame4open.http.method.TokenMethod;
import com.mitator.frame4open.utils.SysUtil;

/**
 * 开放引擎
 */
class OpenEngineImp extends OpenEngine {
    private static OpenEngineImp instance = null;

    public static OpenEngineImp getInstance() {
        if (instance == null)
            instance = new OpenEngineImp();
        return instance;
    }

    /**
     * 初始化引擎，自动获取application的meta-data
     */
    @Override
    public boolean init(Context context) {
        Bundle bundle = SysUtil.getStringMetaData(context);
        if (bundle != null) {
            // Reads the keys ttd_appid and ttd_isdebug. A missing ttd_isdebug reads as false, and
            // a missing ttd_appid makes the two-argument init return false.
            return init(bundle.getString("ttd_appid"), bundle.getBoolean("ttd_isdebug"));
        }
        return false;
    }

    /**
     * 初始化引擎
     * @param isDebug 测试
     */
    @Override
    public boolean init(String appid, boolean isDebug) {
        // A null or empty app id leaves HttpConst untouched and reports failure.
        if (TextUtils.isEmpty(appid)) return false;

        HttpConst.APPID = appid;
        HttpConst.setURL(isDebug);
        return true;
    }

    /**
     * 获取请求视频服务的access_token
     */
    @Override
    public String getToken() {
        HttpResult<Token, Object> result = TokenMethod.getToken();
        // Any failure while unwrapping the result, such as missing data or a missing bean, is
        // swallowed and yields null.
        try {
            Token token = result.getData().getBean();
            return token.getAccess_token();
        } catch (Exception e) {}

        return null;
    }
}
