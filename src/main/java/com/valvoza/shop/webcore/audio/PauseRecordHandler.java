/*
 * Handles the page's pauseRecord call by pausing an active recording through VoiceManager and
 * replying with a success JSON, which is also sent when nothing was recording.
 */
package com.valvoza.shop.webcore.audio;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.handler.api.BaseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 暂停录音
 *
 */

public class PauseRecordHandler extends BaseHandler {

    public PauseRecordHandler(Context context) {
        super(context);
    }


    @Override
    public String getName() {
        return "pauseRecord";
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        try {
            // During playback the call returns without invoking the callback, leaving the page
            // with no reply.
            if (VoiceManager.getInstance(context).isPlaying()) {
                return;
            }
            pauseIfRecording();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "暂停录音");
            function.onCallBack(successJson(jsonObject));
        } catch (JSONException e) {
            function.onCallBack(errorJson(e.getMessage()));
        }
    }

    private void pauseIfRecording() {
        // pauseRecording itself also ignores calls outside the recording state, so this check only
        // avoids a needless call.
        if (VoiceManager.getInstance(context).isRecording()) {
            VoiceManager.getInstance(context).pauseRecording();
        }
    }
}
