package com.mitator.qarecordlib.core;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 听写结果解析
 */
class JsonParser {

    /**
     * 取出听写结果json中各词的首选文字，拼接成句
     * {"sn":1,"ls":true,"ws":[{"cw":[{"w":"是的"}]}]}
     */
    static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
