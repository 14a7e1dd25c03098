/*
 * Implements the uploadVoice bridge call. It reads localId from the JSON parameters and accepts it
 * only if its canonical path lies inside VoiceManager.SDK_DIR. It then uploads that file to the
 * configured base URL with the session cookie. The result arrives asynchronously through a
 * DownloadListener, which reads a JSON reply with code and data and answers the stored callback
 * with the audio URL or an error.
 */
package com.valvoza.shop.webcore.audio;

import android.content.Context;
import android.text.TextUtils;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.core.media.SdkInitializer;
import com.valvoza.shop.webcore.core.session.SessionManager;
import com.valvoza.shop.webcore.handler.api.BaseHandler;
import com.valvoza.shop.webcore.handler.config.AppConfig;
import com.valvoza.shop.webcore.internal.download.DownloadListener;
import com.valvoza.shop.webcore.internal.download.FileDownloader;
import com.valvoza.shop.webcore.jssdk.util.JsLogger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVoiceHandler extends BaseHandler {
    /**
     * Kept in a field because the answer is sent from the upload listener after handle has
     * returned; a later call replaces it.
     */
    private CallBackFunction callback;

    public UploadVoiceHandler(Context mContext) {
        super(mContext);
    }

    @Override
    public void handle(String params, CallBackFunction function) {
        callback = function;
        try {
            JSONObject dataObj = new JSONObject(params);
            String localId = dataObj.optString("localId");
            // An absent or empty localId only shows a message, and the callback is not answered.
            if (TextUtils.isEmpty(localId)) {
                JsLogger.show("未发现localId上传url", context);
                return;
            }
            if (!isInsideSdkDir(new File(localId))) {
                function.onCallBack(errorJson("invalid localId"));
                return;
            }
            uploadAudio(localId);
        } catch (JSONException exception) {
            function.onCallBack(errorJson(exception.getMessage()));
        }
    }

    @Override
    public String getName() {
        return "uploadVoice";
    }

    private boolean isInsideSdkDir(File file) {
        try {
            // Both paths are made canonical, which resolves ".." segments and symbolic links, so a
            // localId such as SDK_DIR + "../x" is rejected. The trailing separator stops a sibling
            // directory whose name merely starts with the same text from matching. Any IOException
            // counts as outside.
            String base = new File(VoiceManager.SDK_DIR).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void uploadAudio(String path) {
        HashMap<String, Object> filesMap = new HashMap<>(3);
        filesMap.put("upload_file", new File(path));
        HashMap<String, String> headMap = new HashMap<>(2);
        headMap.put("Cookie", SessionManager.getInstance().getCookie());
        SdkInitializer.init(context.getApplicationContext(), "XIAO_E_SDK");
        String url = AppConfig.getInstance().getBaseUrl() + "/common_h5/upload_file";
        // onProgress is left empty, so no progress is sent to the page.
        FileDownloader.getInstance().upload(true, url, filesMap, headMap, new DownloadListener() {
            @Override
            public void onProgress(long curr, long total, String downloadUrl) {

            }

            @Override
            public void onSuccess(File result, String url) {
                if (callback == null) return;
                try {
                    // The listener's second argument is treated as the server's JSON reply: code 0
                    // means success, and data holds the uploaded audio URL. Any other code returns
                    // the whole reply as the error text.
                    int isOk = new JSONObject(url).getInt("code");
                    if (isOk == 0) {
                        String jsUrl = new JSONObject(url).getString("data");
                        JSONObject alertResult = new JSONObject();
                        alertResult.put("action", "上传录音完成");
                        alertResult.put("audioUrl", jsUrl);
                        callback.onCallBack(successJson(alertResult));
                    } else {
                        callback.onCallBack(errorJson(url));
                    }
                } catch (JSONException e) {
                    callback.onCallBack(errorJson(e.getMessage()));
                }
            }

            @Override
            public void onError(String s) {
                callback.onCallBack(errorJson(s));
            }
        });
    }
}
