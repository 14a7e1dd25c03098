/*
 * Answers the downloadVoice bridge call the same way as the image download: serverId from the JSON
 * request is fetched into the app cache directory and the reply carries the absolute local path as
 * localId, or an error envelope with the downloader's message.
 */
package com.valvoza.shop.webcore.handler.media;

import android.content.Context;

import com.valvoza.shop.webcore.internal.app.AppContext;
import com.valvoza.shop.webcore.internal.download.DownloadListener;
import com.valvoza.shop.webcore.internal.download.FileDownloader;
import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.handler.api.BaseHandler;
import com.valvoza.shop.webcore.jssdk.util.JsLogger;

import java.io.File;
import java.util.Collections;

import org.json.JSONObject;

public class DownloadVoiceHandler extends BaseHandler {
    public DownloadVoiceHandler(Context ctx) {
        super(ctx);
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        try {
            JsLogger.log("开始下载", context);
            String serverId = new JSONObject(data).optString("serverId");
            // Named by the text after the last slash, the same scheme the image download uses, so
            // an image id and a voice id ending in the same name map to the same cache path.
            File dest = new File(AppContext.getCacheDir(), serverId.substring(serverId.lastIndexOf("/") + 1));
            FileDownloader.getInstance().download(serverId, dest, new DownloadListener() {
                @Override
                public void onProgress(long bytes, long total, String url) { }

                @Override
                public void onSuccess(File file, String url) {
                    JsLogger.log("success:" + file.getAbsolutePath(), context);
                    // The path is wrapped as {"localId": path} inside the success envelope's data.
                    function.onCallBack(successJson(new JSONObject(Collections.singletonMap("localId", file.getAbsolutePath()))));
                }

                @Override
                public void onError(String error) {
                    JsLogger.log(error, context);
                    function.onCallBack(errorJson(error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() { return "downloadVoice"; }
}
