/*
 * Implements the stopRecord bridge call: when nothing is playing, it stops any active recording in
 * the shared VoiceManager and returns the recording's output path as localId.
 */
package com.valvoza.shop.webcore.audio;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.handler.api.BaseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class StopRecordHandler extends BaseHandler {
    public StopRecordHandler(Context mContext) {
        super(mContext);
    }

    @Override
    public void handle(String params, CallBackFunction function) {
        try {
            // Ignored while a voice is being played back
            if (VoiceManager.getInstance(context).isPlaying()) return;
            stopActiveRecording();
            JSONObject alertResult = new JSONObject();
            alertResult.put("action", "停止录音");
            // The path is returned even if no recording was active. It is the value that
            // uploadVoice later takes as localId and checks against SDK_DIR.
            alertResult.put("localId", VoiceManager.getInstance(context).getOutputPath());
            function.onCallBack(successJson(alertResult));
        } catch (JSONException exception) {
            function.onCallBack(errorJson(exception.getMessage()));
        }
    }

    @Override
    public String getName() {
        return "stopRecord";
    }

    private void stopActiveRecording() {
        if (VoiceManager.getInstance(context).isRecording()) {
            VoiceManager.getInstance(context).stopRecording(false);
        }
    }
}
