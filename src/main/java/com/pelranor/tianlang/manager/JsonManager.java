/*
 * Singleton of org.json helpers that take raw JSON strings, parse them afresh on every call and
 * turn parse failures into defaults ("", 0, false, null or empty collections) instead of throwing.
 * Response helpers read the msg, msg_code and status fields, and checkStatus also saves a returned
 * tok through MainApplication. Several lookups replace empty values with the R.string.null_data
 * text. parseChartData builds chart rows from a data array of arrays with number formatting.
 */
package com.pelranor.tianlang.manager;

import android.text.TextUtils;

import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.R;
import com.pelranor.tianlang.utils.LogUtils;
import com.pelranor.tianlang.utils.NumberFormats;
import com.dalvalio.ui.extension.BaseDataTypeKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile JsonManager instance;

    private JsonManager() {
    }

    public static JsonManager getInstance() {
        if (instance == null) {
            synchronized (JsonManager.class) {
                if (instance == null) {
                    instance = new JsonManager();
                }
            }
        }
        return instance;
    }

    /**
     * 将k和v拼接成json对象
     */
    public String buildObject(String k, String v) {
        // For example buildObject("a", "b") returns {"a":"b"}.
        JSONObject jb = null;
        try {
            jb = new JSONObject();
            jb.put(k, v);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(this.getClass().getName(), e.getMessage());
        }
        return jb.toString();
    }

    /**
     * json的类型：JSONObject或JSONArray或error
     */
    public enum JsonType {
        object, array, error
    }

    /**
     * 判断json是JSONObject还是JSONArray
     *
     * @return 如果不符合json规则返回error
     */
    public JsonType getJsonType(String json) {
        // Only the first character is checked and nothing is trimmed or validated: "[1,2]" gives
        // array, " {}" gives error, and "{bad" still gives object.
        if (TextUtils.isEmpty(json)) {
            return JsonType.error;
        }
        JsonType result;
        char data = json.substring(0, 1).toCharArray()[0];
        if (data == '{') {
            result = JsonType.object;
        } else if (data == '[') {
            result = JsonType.array;
        } else {
            result = JsonType.error;
        }
        return result;
    }

    /**
     * 获取json字符串中的msg
     */
    public String getMsg(String str) {
        try {
            // optString2 already turns a missing key or unparsable input into "".
            String msg = optString2(str, "msg");
            if (TextUtils.isEmpty(msg)) {
                return "";
            } else {
                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取json字符串中的msgCode
     */
    public String getMsgCode(String str) {
        try {
            String code = optString2(str, "msg_code");
            if (TextUtils.isEmpty(code)) {
                return "";
            } else {
                return code;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 判断status值是否为suc或success
     */
    public boolean checkStatus(String str, boolean isSaveToken) {
        try {
            // The comparison is exact and case-sensitive; a non-empty tok is logged either way but
            // saved only when isSaveToken is true, and any exception makes the result false.
            String suc = optString2(str, "status");
            if (suc.equals("suc") || suc.equals("success")) {
                String newTok = optString2(str, "tok");
                if (!TextUtils.isEmpty(newTok)) {
                    LogUtils.d(this.getClass().getSimpleName(), "获取到新的tok=" +newTok);
                    if (isSaveToken)
                        MainApplication.getInstance().saveToken(newTok);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 解析JSONArray,将每一个的对象的值以字符串的形式返回数组中
     * <p>
     * 判断值是不是为空，为空返回默认的空数据文本
     */
    public List<Map<String, String>> parseMapList(String values, String[] keys) {
        // Unparsable array text yields an empty list; each element is read as an object and every
        // requested key gets a value, with empty or missing ones replaced by the null_data text.
        List<Map<String, String>> list = new ArrayList<>();
        JSONArray array;
        try {
            array = new JSONArray(values);
            for (int i = 0; i < array.length(); i++) {
                Map<String, String> map = new HashMap<>();
                JSONObject jb = array.optJSONObject(i);
                for (String key : keys) {
                    map.put(key, (TextUtils.isEmpty(jb.optString(key))) ? MainApplication.getInstance().getResources().getString(R.string.null_data) : jb.optString(key));
                }
                list.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null when the text is not a JSON array.
     */
    public JSONArray parseJsonArray(String obj) {
        JSONArray result = null;
        try {
            return new JSONArray(obj);
        } catch (JSONException e) {
            return result;
        }
    }

    public boolean optBoolean2(String obj, String key) {
        try {
            // A missing key and unparsable input both give false.
            return new JSONObject(obj).optBoolean(key, false);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public double optDouble2(String obj, String key) {
        try {
            // A missing or non-numeric key gives NaN from optDouble, while unparsable input gives
            // 0.
            return new JSONObject(obj).optDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int optInt2(String obj, String key) {
        try {
            // A missing key and unparsable input both give 0, so callers cannot tell them apart.
            return new JSONObject(obj).optInt(key, 0);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public long optLong2(String obj, String key) {
        try {
            return new JSONObject(obj).optLong(key, 0);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Missing keys and unparsable input both give ""; parse errors are logged at debug level only.
     */
    public String optString2(String obj, String key) {
        try {
            String result = new JSONObject(obj).optString(key);
            return TextUtils.isEmpty(result) ? "" : result;
        } catch (JSONException e) {
            LogUtils.d(this.getClass().getName(), e.getMessage());
            return "";
        }
    }

    /**
     * Each level re-parses the previous string: with {"record":{"data":"x"}} and keys record,
     * data, the first pass yields {"data":"x"} and the second "x". A missing middle level gives
     * "", which then fails to parse and returns "". An empty key array returns the input, or "" if
     * it is empty.
     */
    public String optNestedString(String obj, String[] keys) {
        try {
            // 逐层取出嵌套的值
            for (String key : keys) {
                obj = new JSONObject(obj).optString(key);
            }
            return TextUtils.isEmpty(obj) ? "" : obj;
        } catch (JSONException e) {
            LogUtils.d(this.getClass().getName(), e.getMessage());
            return "";
        }
    }

    /**
     * 逐层取嵌套的值：optNestedString(json, "record", "data")
     */
    public String optNestedString(String obj, String key, String... keys) {
        // Builds the key path with the first key in front, then delegates to the array overload.
        String[] all = new String[keys.length + 1];
        all[0] = key;
        System.arraycopy(keys, 0, all, 1, keys.length);
        return optNestedString(obj, all);
    }

    public String getString(String obj, String key) {
        return optString2(obj, key);
    }

    public String optJsonString(String obj, String key) {
        return optString2(obj, key);
    }

    /**
     * 将k和v拼接成json对象
     */
    public String getJson(String k, String v) {
        return buildObject(k, v);
    }

    /**
     * 获取请求返回json中的msg
     */
    public String getRequestMsg(String str) {
        return getMsg(str);
    }

    /**
     * Missing keys map to "" without null_data substitution, unlike parseMapList; unparsable input
     * yields an empty map.
     */
    public Map<String, String> parseStringMap(String json, String[] keys) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jo = new JSONObject(json);
            for (String key : keys) {
                map.put(key, jo.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(this.getClass().getName(), e.getMessage());
        }
        return map;
    }

    /**
     * Empty or missing values become the null_data text; the JSON is parsed twice when the value
     * is present.
     */
    public String optStringOrDefault(String json, String key) {
        return (TextUtils.isEmpty(optString2(json, key))) ? MainApplication.getInstance().getResources().getString(R.string.null_data) : optString2(json, key);
    }

    /**
     * optString(i) returns "" for an out-of-range index, which is then replaced by the null_data
     * text.
     */
    public String getArrayStringOrDefault(JSONArray json, int i) {
        return (TextUtils.isEmpty(json.optString(i))) ? MainApplication.getInstance().getResources().getString(R.string.null_data) : json.optString(i);
    }

    /**
     * Expects {"data":[[date, asset, assetCount, rate], ...]}; the data field is read as a string
     * and parsed again as an array. Empty cells become the null_data text before formatting.
     * Columns 1 and 2 go through formatToPoint with 4, and column 3 through formatPercent. An
     * unparsable data field yields an empty list.
     */
    public List<Map<String, String>> parseChartData(String json) {
        LogUtils.d(this.getClass().getName(), "json=" + json);
        String[] keys = {"date", "asset", "assetCount", "rate"};
        List<Map<String, String>> list = new ArrayList<>();
        try {
            JSONArray values = new JSONArray(JsonManager.getInstance().optString2(json, "data"));
            Map<String, String> map;
            JSONArray jo;
            for (int i = 0; i < values.length(); i++) {
                map = new HashMap<>();
                jo = values.optJSONArray(i);
                map.put(keys[0], getArrayStringOrDefault(jo, 0));
                map.put(keys[1], BaseDataTypeKt.formatToPoint(getArrayStringOrDefault(jo, 1), 4));
                map.put(keys[2], BaseDataTypeKt.formatToPoint(getArrayStringOrDefault(jo, 2), 4));
                map.put(keys[3], NumberFormats.formatPercent(getArrayStringOrDefault(jo,3)));
                list.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
