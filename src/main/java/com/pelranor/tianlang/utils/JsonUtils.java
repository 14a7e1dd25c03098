/*
 * Wraps fastjson parsing so that malformed input does not throw to the caller: parseObject yields
 * null, parseArray and parseMapList yield an empty list, and parseList just delegates to
 * parseArray.
 */
package com.pelranor.tianlang.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    public static <T> T parseObject(String json, Class<T> tClass) {
        T t = null;
        try {
            t = JSON.parseObject(json, tClass);
        } catch (Exception e) {

        }
        return t;
    }

    /**
     * The empty list is the fallback value, returned when JSON.parseArray throws; only this method
     * logs the failure, while the other two swallow it silently.
     */
    public static <T> ArrayList<T> parseArray(String json, Class<T> tClass) {
        List<T> list = new ArrayList<>();
        try {
            list = JSON.parseArray(json, tClass);
        } catch (Exception e) {
            LogUtils.log("parse", e.getMessage());
        }
        return (ArrayList<T>) list;
    }

    /**
     * 同 parseArray：json 数组解析成对象列表
     */
    public static <T> ArrayList<T> parseList(String json, Class<T> tClass) {
        return parseArray(json, tClass);
    }


    /**
     * The TypeReference keeps the generic element type, so each array element becomes a Map of
     * String to Object.
     */
    public static List<Map<String, Object>> parseMapList(String json) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            list = JSON.parseObject(json, new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (Exception e) {

        }
        return list;
    }

}
