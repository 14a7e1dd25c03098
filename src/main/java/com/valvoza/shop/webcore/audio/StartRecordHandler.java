/*
 * Implements the startRecord bridge call. It keeps the caller's callback and checks storage and
 * microphone permissions. With all of them granted it records at once; otherwise it shows a
 * confirmation dialog and then asks the system for them. Recording goes through the shared
 * VoiceManager instance, which also reports whether playback or a recording is already running.
 * Every path that reaches startRecording answers the callback once, while the denial paths only
 * show a message.
 */
package com.valvoza.shop.webcore.audio;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.handler.api.BaseHandler;
import com.valvoza.shop.webcore.jssdk.util.JsLogger;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionCallback;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StartRecordHandler extends BaseHandler {
    /**
     * Set on each handle call and read later by startRecording, which may run from the
     * asynchronous permission result, so a newer call replaces the callback of an earlier one that
     * is still waiting.
     */
    private CallBackFunction callback;

    public StartRecordHandler(Context mContext) {
        super(mContext);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void handle(String params, CallBackFunction function) {
        callback = function;
        requestPermissionAndRecord();
    }

    @Override
    public String getName() {
        return "startRecord";
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestPermissionAndRecord() {
        // Storage permissions are requested together with the microphone because the recording is
        // written to a file path under VoiceManager.SDK_DIR. All three must be granted before
        // recording starts.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        //检测权限状态
        boolean hasPermission = PermissionHelper.hasPermissions(context, permissions);

        if (hasPermission) {
            startRecording();
        } else {
            // Without every permission a dialog asks first. Choosing the negative button only
            // closes it, and the JavaScript callback then gets no answer.
            new AlertDialog.Builder(context).setMessage("为保证录音成功，请允许使用手机的外部存储和麦克风权限").setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The system request runs only after the user accepts the dialog, and its
                    // result arrives later through PermissionCallback.
                    PermissionHelper.with(context).permissions(permissions).request(new PermissionCallback() {
                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions, boolean permanentlyDenied) {
                            // After a permanent denial the system prompt is no longer shown, so
                            // the app settings screen is opened instead. Otherwise only a message
                            // appears, and recording does not start.
                            if (permanentlyDenied) {
                                JsLogger.show("被永久拒绝授权，请手动授予权限", context);
                                PermissionHelper.openSettings(context, permissions);
                            } else {
                                JsLogger.show("没有权限无法录音呦", context);
                            }
                        }

                        @Override
                        public void onPermissionGranted(List<String> grantedPermissions, boolean allGranted) {
                            // Recording starts only when allGranted is true. A partial grant shows
                            // a message and leaves the callback unanswered.
                            if (allGranted) {
                                startRecording();
                            } else {
                                JsLogger.show("获取权限成功，部分权限未正常授予", context);
                            }
                        }
                    });
                }
            }).show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void startRecording() {
        // Guards against a missing callback, since this method can also run from the permission
        // result.
        if (callback == null) {
            return;
        }
        // Success is reported even when a recording was already running, because
        // beginRecordingIfIdle only shows a message in that case.
        beginRecordingIfIdle();
        try {
            JSONObject alertResult = new JSONObject();
            alertResult.put("action", "开始录音");
            callback.onCallBack(successJson(alertResult));
        } catch (JSONException exception) {
            callback.onCallBack(errorJson(exception.getMessage()));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void beginRecordingIfIdle() {
        if (VoiceManager.getInstance(context).isRecording()) {
            JsLogger.show("您已在录音中", context);
        } else {
            // Playback is stopped before a new recording starts, so VoiceManager is not playing
            // and recording at once. The file is written to SDK_DIR + "voice".
            stopPlayerIfPlaying();
            JsLogger.show("开始录音", context);
            VoiceManager.getInstance(context).startRecordingAt(VoiceManager.SDK_DIR + "voice");
        }
    }

    private void stopPlayerIfPlaying() {
        if (VoiceManager.getInstance(context).isPlaying()) VoiceManager.getInstance(context).stopPlayback();
    }
}
