/*
 * Base for bridge handlers: holds an optional Android Context and builds reply strings, either a
 * success envelope with code 0 and a data object or an error envelope with code -1 and a message.
 */
package com.valvoza.shop.webcore.handler.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHandler implements JsHandler {
    public Context context;

    public BaseHandler() {
        // 默认构造，子类可不关心 Context
    }

    protected BaseHandler(Context context) {
        // Set only through this constructor; the no-argument one leaves context null.
        this.context = context;
    }

    protected String errorJson(String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", -1);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return jsonObject.toString();
    }

    protected String successJson(JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 0);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return jsonObject.toString();
    }
}
