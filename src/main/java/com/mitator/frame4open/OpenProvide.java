/*
 * Caches the configuration table and one RTM token in a shared-preferences store as JSON, keyed so
 * that an entry only counts on the day it was saved. Config entries are keyed by app id, server
 * flag and today's date; token entries by account and date. Each read reparses the stored JSON,
 * and a config hit also publishes its videoForwardKey into HttpConst.APPKEY. initSp must run
 * before any other method, since each one uses configSp without a null check.
 */
package com.mitator.frame4open;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mitator.frame4open.http.base.HttpConst;
import com.mitator.frame4open.utils.DateUtils;
import com.mitator.frame4open.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置缓存
 */
class OpenProvide {
    private static Map<String, String> configMap = new HashMap<>();
    private static Map<String, String> tokenMap = new HashMap<>();

    private static SpUtil configSp;

    private static final String CONFIG_SP_NAME = "ttd_video_config_sp";

    private static final String KEY_CONFIG = "ttd_key_config";

    private static final String KEY_TOKEN = "ttd_key_token";

    /**
     * 返回配置表
     * @return 配置表，为null表示配置失败
     */
    static Map<String, String> getConfigMap() {
        synchronized (configMap) {
            String data = configSp.get(KEY_CONFIG, "");
            if (!TextUtils.isEmpty(data)
                    && (configMap = JSON.parseObject(data, new HashMap<String, String>().getClass())) != null) {
                // The format puts the third argument second. With APPID "abc", the test server
                // (flag 1) and date string D, the key is "abc_1_D". A table saved on an earlier
                // day or for the other server no longer matches, so null is returned and the
                // caller must fetch again.
                String key = String.format("%1$s_%3$d_%2$s", HttpConst.APPID, DateUtils.getNowDateShort(), !HttpConst.IS_FORPRODUCTION?1:0);

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(configMap.get(key))) {
                    Map<String, String> map = JSON.parseObject(configMap.get(key),
                            new HashMap<String, String>().getClass());
                    HttpConst.APPKEY = map.get("videoForwardKey");
                    return map;
                }
            }
            // Reached when nothing is stored or today's key has no entry; the in-memory copy is
            // emptied before returning null.
            configMap.clear();
        }
        return null;
    }

    /**
     * 获取token
     */
    static String getRtmToken(String account) {
        synchronized (tokenMap) {
            try {
                String data = configSp.get(KEY_TOKEN, "");
                if (!TextUtils.isEmpty(data)) {
                    Map<String, String> temp = JSON.parseObject(data, new HashMap<String, String>().getClass());
                    tokenMap = temp;
                    if (temp != null) {
                        // Returns null when this account has no token saved today; for account u1
                        // and date string D the looked-up key is "u1_D".
                        return tokenMap.get(String.format("%1$s_%2$s", account, DateUtils.getNowDateShort()));
                    }
                }

                tokenMap.clear();
                return null;
            } catch (Exception e) {
                return null;
            }
        }
    }

    static SpUtil getSp() {
        return configSp;
    }

    /**
     * 创建sp
     */
    static void initSp(Context context) {
        if (configSp == null) {
            synchronized (OpenProvide.class) {
                if (configSp == null) {
                    configSp = new SpUtil();
                    configSp.init(context, CONFIG_SP_NAME);
                }
            }
        }
    }

    /**
     * 保存token
     */
    static void saveRtmToken(String account, String token) {
        synchronized (tokenMap) {
            try {
                // Clearing first keeps only the latest account's token, so saving for a second
                // account drops the first.
                tokenMap.clear();
                tokenMap.put(String.format("%1$s_%2$s", account, DateUtils.getNowDateShort()), token);
                configSp.put(KEY_TOKEN, JSON.toJSONString(tokenMap));
            } catch (Exception e) {/*ignore*/}
        }
    }

    /**
     * 保存配置表
     */
    static void setConfigMap(Map<String, String> data) {
        try {
            configMap.clear();
            // Same key layout as the read path, and the map is cleared first, so exactly one
            // entry, today's, is stored.
            String key = String.format("%1$s_%3$d_%2$s", HttpConst.APPID, DateUtils.getNowDateShort(), !HttpConst.IS_FORPRODUCTION?1:0);
            configMap.put(key, JSON.toJSONString(data));
            configSp.put(KEY_CONFIG, JSON.toJSONString(configMap));

        } catch (Exception e) {/*ignore*/} finally {
            // Runs even when saving fails, so the forward key is still set for the current
            // process.
            HttpConst.APPKEY = data.get("videoForwardKey");
        }
    }
}
