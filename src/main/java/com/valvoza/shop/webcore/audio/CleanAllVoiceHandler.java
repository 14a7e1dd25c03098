/*
 * Serves the page's cleanAllVoice call: unless a recording is in progress, it deletes the recorded
 * audio through the shared VoiceManager and answers with a success JSON naming the action. A
 * JSONException is answered through errorJson.
 */
package com.valvoza.shop.webcore.audio;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.handler.api.BaseHandler;
import com.valvoza.shop.webcore.jssdk.util.JsLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 清空录音
 *
 */
public class CleanAllVoiceHandler extends BaseHandler {

    public CleanAllVoiceHandler(Context context) {
        super(context);
    }


    @Override
    public String getName() {
        return "cleanAllVoice";
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        try {
            // While recording, only a log line is written and the callback is never invoked, so
            // the page gets no reply.
            if (VoiceManager.getInstance(context).isRecording()) {
                JsLogger.log("您正在录音，暂不能清空", context);
                return;
            }

            VoiceManager.getInstance(context).clearRecordings();
            JsLogger.log("已清空", context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "清空录音");
            function.onCallBack(successJson(jsonObject));
        } catch (JSONException e) {
            function.onCallBack(errorJson(e.getMessage()));
        }
    }
}
