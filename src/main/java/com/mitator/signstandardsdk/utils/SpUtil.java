package com.mitator.signstandardsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.SharedPreferencesCompat;

import com.mitator.signstandardsdk.Base;

/**
 * 从 SharedPreference 读写配置
 *
 */
public class SpUtil {
    private static final String SHARED_PREFERENCE_NAME = "com.mitator.signstandardsdk";

    /**
     * 获取 {@code SharedPreferences}
     *
     * @return {@code SharedPreferences}
     */
    private static SharedPreferences getSp() {
        // Base.getContext() must be set before any read or write.
        return Base.getContext()
                .getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 存入配置
     *
     * @param key   配置 key
     * @param value 配置 value
     */
    public static void put(String key, Object value) {
        // A null value throws NullPointerException at value.toString().
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes to disk asynchronously. The in-memory value is visible to get calls right
        // away.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * 获取 String 值
     *
     * @param key          配置 key
     * @param defaultValue 默认值
     * @return String 值
     */
    public static String get(String key, String defaultValue) {
        // Reading a key with a different getter than the type it was stored with throws
        // ClassCastException. The overload is chosen by the default value's type, e.g. 0L picks
        // get(String, long).
        return getSp().getString(key, defaultValue);
    }

    /**
     * 获取 Int 值
     *
     * @param key          配置 key
     * @param defaultValue 默认值
     * @return Int 值
     */
    public static int get(String key, int defaultValue) {
        return getSp().getInt(key, defaultValue);
    }

    /**
     * 获取 Boolean 值
     *
     * @param key          配置 key
     * @param defaultValue 默认值
     * @return Boolean 值
     */
    public static boolean get(String key, boolean defaultValue) {
        return getSp().getBoolean(key, defaultValue);
    }

    /**
     * 获取 Float 值
     *
     * @param key          配置 key
     * @param defaultValue 默认值
     * @return Float 值
     */
    public static float get(String key, float defaultValue) {
        return getSp().getFloat(key, defaultValue);
    }

    /**
     * 获取 Long 值
     *
     * @param key          配置 key
     * @param defaultValue 默认值
     * @return Long 值
     */
    public static long get(String key, long defaultValue) {
        return getSp().getLong(key, defaultValue);
    }

}
