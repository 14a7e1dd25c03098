/*
 * Handles the page's playVoice call: it reads the localId path from the request JSON and asks
 * VoiceManager to play it. It replies with a success JSON, or with errorJson when the JSON is
 * malformed or lacks localId.
 */
package com.valvoza.shop.webcore.audio;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.handler.api.BaseHandler;
import com.valvoza.shop.webcore.jssdk.util.JsLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放录音
 *
 */

public class PlayVoiceHandler extends BaseHandler {


    public PlayVoiceHandler(Context context) {
        super(context);
    }


    @Override
    public String getName() {
        return "playVoice";
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        try {
            JSONObject dataJson = new JSONObject(data);
            // Success is reported even when playFrom declines because a recording is running, or
            // when VoiceManager later reports a play error through its listener.
            playFrom(dataJson.getString("localId"));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "开始播放");
            function.onCallBack(successJson(jsonObject));
        } catch (JSONException e) {
            function.onCallBack(errorJson(e.getMessage()));
        }
    }

    private void playFrom(String voice) {
        if (VoiceManager.getInstance(context).isRecording()) {
            JsLogger.log("您在录音中，暂不能播放", context);
            return;
        }
        JsLogger.log("开始播放", context);
        VoiceManager.getInstance(context).play(voice);
    }
}
