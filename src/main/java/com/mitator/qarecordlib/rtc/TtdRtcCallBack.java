/*
 * Turns RTC engine callbacks into Messages on the Handler given at construction. Each forwarded
 * event has its own what code, usually with the uid in arg1. The codes are: 0 connection lost, 1
 * or 2 user offline, 3 first remote video decoded, 4 left the channel, 5 user joined, 6 joined, 7
 * rejoined, 8 audio mixing state, 9 local volume level and 10 face count. The handler's owner must
 * decode these codes. Callbacks with empty bodies send nothing.
 */
package com.mitator.qarecordlib.rtc;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.mitator.rtc.ITtdRtcCallBack;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * rtc回调处理
 */

public class TtdRtcCallBack implements ITtdRtcCallBack {

    public static final String LOG_RTC_CALLBACK = "ttd";
    /**
     * Must be non-null, because every forwarding callback passes it to Message.obtain and calls
     * sendMessage on it without a check.
     */
    private Handler handler;

    public TtdRtcCallBack(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Log.i(LOG_RTC_CALLBACK, String.format("another is offline! uid is %s,reason is %s", uid, reason));
        Message message = Message.obtain(handler);
        // A reason of 0 maps to what 1 and any other reason to what 2, so the receiver can tell
        // the two cases apart. For example, reason 1 sends what 2 with the uid in arg1.
        if (reason == 0) {
            message.what = 1;
        } else {
            message.what = 2;
        }
        message.arg1 = uid;
        handler.sendMessage(message);
    }

    @Override
    public void onConnectionLost() {
        Log.i(LOG_RTC_CALLBACK, String.format("the connection lost!"));
        // Sent with what 0 and no arguments, so the receiver learns only that the link dropped.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.i(LOG_RTC_CALLBACK, String.format("join room success! uid is %s", uid));

        //加入房间成功
        Message message = Message.obtain(handler);
        // Code 6 marks a first join and code 7 a rejoin, and both carry the uid in arg1.
        message.what = 6;
        message.arg1 = uid;
        handler.sendMessage(message);

    }

    /**
     * Posts what 4 with no arguments, then logs.
     */
    @Override
    public void onLeaveChannel() {
        //离开房间
        handler.sendEmptyMessage(4);
        Log.i(LOG_RTC_CALLBACK, String.format("leave room success!"));
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {

        Log.i(LOG_RTC_CALLBACK, String.format("rejoin room success! uid is %s", uid));
        //重新加入房间成功
        Message message = Message.obtain(handler);
        message.what = 7;
        message.arg1 = uid;
        handler.sendMessage(message);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {

        Log.i(LOG_RTC_CALLBACK, String.format("user joined!"));
        Message message = Message.obtain(handler);
        // Code 5 carries the joining user's uid in arg1; elapsed is dropped.
        message.what = 5;
        message.arg1 = uid;
        handler.sendMessage(message);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Log.i(LOG_RTC_CALLBACK, String.format("the first remote video decoded!"));
        Message message = Message.obtain(handler);
        // Code 3 carries only the uid; the width and height are not forwarded.
        message.what = 3;
        message.arg1 = uid;
        handler.sendMessage(message);
    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
        Message message = Message.obtain(handler);
        // Code 8 packs the mixing state into arg1 and the error code into arg2, both passed
        // through unchanged.
        message.what = 8;
        message.arg1 = state;
        message.arg2 = errorCode;
        handler.sendMessage(message);
    }

    /**
     * This and the other empty overrides below, including the single-int onAudioVolumeIndication,
     * post nothing to the handler.
     */
    @Override
    public void onRequestToken() {

    }

    @Override
    public void onLastmileQuality(int quality) {

    }

    @Override
    public void onError(int err) {

    }

    @Override
    public void onMediaEngineStartCallSuccess() {

    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {

    }

    @Override
    public void onUserEnableLocalVideo(int uid, boolean enabled) {

    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {

    }

    @Override
    public void onCameraReady() {

    }

    @Override
    public void onVideoStopped() {

    }

    @Override
    public void onConnectionInterrupted() {

    }

    @Override
    public void onCameraFocusAreaChanged(Rect rect) {

    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {

    }

    @Override
    public void onConnectionBanned() {

    }

    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {

    }

    @Override
    public void onApiCallExecuted(int error, String api, String result) {

    }

    @Override
    public void onAudioEffectFinished(int soundId) {

    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {

    }

    @Override
    public void onRtcStats() {

    }

    @Override
    public void onLocalVideoStats(int sentBitrate, int sentFrameRate) {

    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {

    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {

    }

    @Override
    public void onMediaEngineLoadSuccess() {

    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {

    }

    @Override
    public void onAudioVolumeIndication(int totalVolume) {

    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {

    }

    @Override
    public void onStreamUnpublished(String url) {

    }

    @Override
    public void onStreamInjectedStatus(String url, int uid, int status) {

    }

    @Override
    public void onAudioMixingFinished() {

    }

    @Override
    public void onActiveSpeaker(int uid) {

    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {

    }

    @Override
    public void onAudioRouteChanged(int routing) {

    }

    @Override
    public void onTranscodingUpdated() {

    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {

    }

    @Override
    public void onWarning(int warn) {

    }

    @Override
    public void onRemoteVideoStats(int uid, int delay, int receivedBitrate, int receivedFrameRate) {

    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state) {

    }

    @Override
    public void onStreamPublished(String url, int error) {

    }

    @Override
    public void onSnapshotTaken(String channel, int uid, String filePath, int width, int height, int errCode) {
        //视频截屏回调
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        //真正用来判断音量强度 传本地 uid 的时候获取
        int volume = 0;

        // volume [0,255] vad为1是人声 你可以通过下面的方法获取音量值[1,7]
        if (speakers != null && speakers.length > 0) {
            // The first entry with vad equal to 1 and uid 0 wins. If none matches, volume stays 0
            // and a level of 0 is still sent, but a null or empty array sends no message at all.
            for (int i = 0; i < speakers.length; i++) {
                if (speakers[i].vad == 1 && speakers[i].uid == 0) {
                    volume = speakers[i].volume;
                    break;
                }
            }
            // 返回0-256区间的值 用于展示本地人的音量，将其分为7个大小不等的范围
            //发送
            Message message = Message.obtain(handler);
            message.what = 9;
            // Maps a volume from 0 to 255 onto a level from 0 to 7. For example, 0 gives 0, 41
            // gives 41/42+1 = 1, 100 gives 100/42+1 = 3, and 255 gives 255/42+1 = 7.
            message.arg1 = volume != 0 ? volume / 42 + 1 : 0;
            handler.sendMessage(message);
        }

    }

    @Override
    public void onFacePositionChanged(int imageWidth, int imageHeight, IRtcEngineEventHandler.AgoraFacePositionInfo[] faces) {
        //找到人脸位置
        Message message = Message.obtain(handler);
        message.what = 10;
        // Only the number of faces is sent, with null counted as 0; the image size and face
        // positions are not forwarded.
        message.arg1 = faces == null ? 0 : faces.length;
        handler.sendMessage(message);
    }

}
