/*
 * Handles the page's pauseVoice call by pausing playback through VoiceManager and answering with a
 * success JSON, which is sent even when nothing was playing.
 */
package com.valvoza.shop.webcore.audio;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.handler.api.BaseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 暂停播放
 *
 */

public class PauseVoiceHandler extends BaseHandler {


    public PauseVoiceHandler(Context context) {
        super(context);
    }


    @Override
    public String getName() {
        return "pauseVoice";
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        try {

            // While recording, the call returns with no callback, so the page receives no reply.
            if (VoiceManager.getInstance(context).isRecording()) {
                return;
            }
            pauseIfPlaying();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "暂停播放");
            function.onCallBack(successJson(jsonObject));
        } catch (JSONException e) {
            function.onCallBack(errorJson(e.getMessage()));
        }
    }

    private void pauseIfPlaying() {
        // pausePlayback acts only in the playing state and then notifies the play listener's
        // onPaused.
        if (VoiceManager.getInstance(context).isPlaying()) {
            VoiceManager.getInstance(context).pausePlayback();
        }
    }
}
