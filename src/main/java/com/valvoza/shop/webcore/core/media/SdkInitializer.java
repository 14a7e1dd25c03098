package com.valvoza.shop.webcore.core.media;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地配置：init 打开名为 name 的配置文件，get 从中读取.
 */
public class SdkInitializer {

    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * @return 已保存的值；未 init 或未保存时返回 defaultValue
     */
    public static Object get(String key, Object defaultValue) {
        if (preferences == null) {
            return defaultValue;
        }
        Object value = preferences.getAll().get(key);
        return value != null ? value : defaultValue;
    }
}
