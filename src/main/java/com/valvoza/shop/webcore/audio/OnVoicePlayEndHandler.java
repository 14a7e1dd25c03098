/*
 * Pushes a notification to the web page each time local audio playback finishes. The constructor
 * installs a play listener on the shared VoiceManager singleton, which keeps a single listener
 * slot, so constructing another handler that sets one replaces this one. When playback completes,
 * VoiceManager calls onPlayEnd with the played path, and that path is sent to the page's
 * onVoicePlayEnd handler as localId. Pause and error events are only logged. handle does nothing,
 * because the work is driven by the listener rather than by page calls.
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
 * 监听播放录音结束
 *
 */

public class OnVoicePlayEndHandler extends BaseHandler {
    private final WebViewJavascriptBridge bridge;

    public OnVoicePlayEndHandler(Context context, WebViewJavascriptBridge bridge) {
        super(context);
        this.bridge = bridge;
        registerListener();
    }

    private void registerListener() {
        VoiceManager.getInstance(context).setPlayListener(new VoiceManager.VoicePlayListener() {
            @Override
            public void onPaused() {
                JsLogger.log("已暂停播放", context);
            }

            @Override
            public void onPlayProgress(long endSecond, String strLength) {
            }

            @Override
            public void onDuration(long second, String strLength) {
            }

            @Override
            public void onPlayError(int errorCode, String errorMsg) {
                JsLogger.log(errorMsg, context);
            }

            @Override
            public void onPlayEnd(String playPath) {
                JsLogger.log("已播放完毕，播放文件路径:\n" + playPath, context);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("action", "监听语音播放完毕");
                    // localId carries the file path that was played, which is the value the page
                    // passed to playVoice.
                    jsonObject.put("localId", playPath);
                    //调用webjs监听播放完毕api
                    bridge.callHandler("onVoicePlayEnd", successJson(jsonObject), null);
                } catch (JSONException e) {
                    bridge.callHandler("onVoicePlayEnd", errorJson(e.getMessage()), null);
                }
            }
        });
    }

    @Override
    public void handle(String data, CallBackFunction function) {

    }

    @Override
    public String getName() {
        return "onVoicePlayEnd";
    }
}
