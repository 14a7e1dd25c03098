/*
 * Forwards the end of a recording that stopped on its own to the web page. The constructor
 * installs a record listener on the shared VoiceManager, which holds one record listener, so any
 * later setRecordListener call replaces it. Every finished recording is logged with its length and
 * path. Only one ended by the one-minute limit, signalled by isTimeOut, is sent to the page's
 * onVoiceRecordEnd handler, with the merged file path as localId. handle is empty; the handler
 * exists to register the listener.
 */
package com.valvoza.shop.webcore.audio;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.handler.api.BaseHandler;
import com.valvoza.shop.webcore.jssdk.util.JsLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听录音音频停止
 *
 */

public class OnVoiceRecordEndHandler extends BaseHandler {
    private final WebViewJavascriptBridge bridge;

    public OnVoiceRecordEndHandler(Context context, WebViewJavascriptBridge bridge) {
        super(context);
        this.bridge = bridge;
        registerListener();
    }

    private void registerListener() {
        VoiceManager.getInstance(context).setRecordListener(new VoiceManager.VoiceRecordListener() {
            @Override
            public void onRecordError(int errorCode, String errorMsg) {
                JsLogger.log(errorMsg, context);
            }

            @Override
            public void onRecordEnd(boolean isTimeOut, long length, String strLength, String path) {
                String message = "已保存录音，";
                // isTimeOut is true when VoiceManager's 60-second timer runs out or its counted
                // duration reaches 60 seconds; any other stop is only logged.
                if (isTimeOut) {
                    message += ("超时一分钟自动保存\n");
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("action", "监听录音自动停止");
                        jsonObject.put("localId", path);
                        //调用webjs监听录入停止api
                        bridge.callHandler("onVoiceRecordEnd", successJson(jsonObject), null);
                    } catch (JSONException e) {
                        bridge.callHandler("onVoiceRecordEnd", errorJson(e.getMessage()), null);
                    }
                }
                // length is VoiceManager's accumulated seconds, and strLength is that value
                // formatted as three two-digit fields.
                message += ("length: " + length + ", strLength: " + strLength + "\n path: " + path);
                JsLogger.log(message, context);
            }

            @Override
            public void onRecordTick(long tick, String strTick) {
            }

            @Override
            public void onRecordStart(boolean isNewTask) {
            }

            @Override
            public void onRecordPaused() {
                JsLogger.log("已暂停录音", context);
            }

            @Override
            public void onAmplitude(int length) {
            }
        });
    }

    @Override
    public void handle(String data, CallBackFunction function) {

    }

    @Override
    public String getName() {
        return "onVoiceRecordEnd";
    }
}
