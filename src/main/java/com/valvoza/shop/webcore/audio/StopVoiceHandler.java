/*
 * Implements the stopVoice bridge call: unless a recording is running, it stops any playback in
 * the shared VoiceManager and reports success.
 */
package com.valvoza.shop.webcore.audio;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.handler.api.BaseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class StopVoiceHandler extends BaseHandler {
    public StopVoiceHandler(Context mContext) {
        super(mContext);
    }

    @Override
    public void handle(String params, CallBackFunction function) {
        try {
            // Ignored while a recording is in progress
            if (VoiceManager.getInstance(context).isRecording()) return;
            // Success is reported whether or not anything was playing, so the call can be
            // repeated. While recording, the early return leaves the callback unanswered.
            stopVoiceIfPlaying();
            JSONObject alertResult = new JSONObject();
            alertResult.put("action", "停止播放");
            function.onCallBack(successJson(alertResult));
        } catch (JSONException exception) {
            function.onCallBack(errorJson(exception.getMessage()));
        }
    }

    @Override
    public String getName() {
        return "stopVoice";
    }

    private void stopVoiceIfPlaying() {
        // Checking isPlaying first means stopPlayback is only called on an active player.
        if (VoiceManager.getInstance(context).isPlaying()) {
            VoiceManager.getInstance(context).stopPlayback();
        }
    }
}
