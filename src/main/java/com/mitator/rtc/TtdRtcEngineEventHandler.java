/*
 * Adapts Agora's IRtcEngineEventHandler to the program's ITtdRtcCallBack. The SDK calls each
 * override, and the override relays the event to the one callback given at construction. Every
 * relay is skipped when that callback is null, so events are then dropped without error. Most
 * overrides pass their arguments through unchanged. A few forward only selected fields of the
 * SDK's stats objects or drop arguments, and five also call the base class method after relaying.
 * TtdRtcEngine.create() builds one instance and hands it to the engine it creates.
 */
package com.mitator.rtc;

import android.graphics.Rect;

import io.agora.rtc.IRtcEngineEventHandler;

public class TtdRtcEngineEventHandler extends IRtcEngineEventHandler
{
    /**
     * Set only in the constructor and never reassigned in this class. It may be null, which every
     * override checks before use.
     */
    private ITtdRtcCallBack callback;

    /**
     * Stores the reference as given, null included.
     */
    public TtdRtcEngineEventHandler(ITtdRtcCallBack callBack)
    {
        this.callback = callBack;
    }


    @Override
    public void onActiveSpeaker(int uid){
        if (callback != null)
        {
            callback.onActiveSpeaker(uid);
        }
        // The base method runs after the relay, so callback code sees the event first. The four
        // other overrides that call super keep this same order.
        super.onActiveSpeaker(uid);
    }

    @Override
    public void onApiCallExecuted(int error, String api, String result){
        if (callback != null)
        {
            callback.onApiCallExecuted(error, api, result);
        }
    }

    @Override
    public void onAudioEffectFinished(int soundId){
        if (callback != null)
        {
            callback.onAudioEffectFinished(soundId);
        }
    }

    @Override
    public void onAudioMixingFinished(){
        if (callback != null)
        {
            callback.onAudioMixingFinished();
        }
    }

    @Override
    public void onAudioMixingStateChanged(int state, int reason){
        if (callback != null)
        {
            callback.onAudioMixingStateChanged(state, reason);
        }
        super.onAudioMixingStateChanged(state, reason);
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost){
        if (callback != null)
        {
            callback.onAudioQuality(uid, quality, delay, lost);
        }
    }

    @Override
    public void onAudioRouteChanged(int routing){
        if (callback != null)
        {
            callback.onAudioRouteChanged(routing);
        }
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume){
        if (callback != null)
        {
            // The SDK's speakers array is passed on as the same reference, not a copy.
            callback.onAudioVolumeIndication(speakers, totalVolume);
        }
    }

    @Override
    public void onCameraFocusAreaChanged(Rect rect){
        if (callback != null)
        {
            callback.onCameraFocusAreaChanged(rect);
        }
    }

    @Override
    public void onCameraReady(){
        if (callback != null)
        {
            callback.onCameraReady();
        }
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole){
        if (callback != null)
        {
            callback.onClientRoleChanged(oldRole, newRole);
        }
    }




    @Override
    public void onConnectionBanned(){
        if (callback != null)
        {
            callback.onConnectionBanned();
        }
    }

    @Override
    public void onConnectionInterrupted(){
        if (callback != null)
        {
            callback.onConnectionInterrupted();
        }
    }

    @Override
    public void onConnectionLost(){
        if (callback != null)
        {
            callback.onConnectionLost();
        }
    }

    @Override
    public void onError(int err)
    {
        if (callback != null)
        {
            callback.onError(err);
        }
    }

    @Override
    public void onFacePositionChanged(int imageWidth, int imageHeight, AgoraFacePositionInfo[] faces){
        if (callback != null)
        {
            callback.onFacePositionChanged(imageWidth, imageHeight, faces);
        }
        // As with onActiveSpeaker, base handling follows the relay. The faces array reaches both
        // as the same reference.
        super.onFacePositionChanged(imageWidth, imageHeight, faces);
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed){
        if (callback != null)
        {
            callback.onFirstLocalAudioFrame(elapsed);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed){
        if (callback != null)
        {
            callback.onFirstLocalVideoFrame(width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed){
        if (callback != null)
        {
            callback.onFirstRemoteAudioFrame(uid, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed){
        if (callback != null)
        {
            callback.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed){
        if (callback != null)
        {
            callback.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed)
    {
        if (callback != null)
        {
            // When TtdRtcEngine.joinChannel passes uid 0, this uid is the value the SDK chose, so
            // this callback is where the local uid first becomes known.
            callback.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onLastmileQuality(int quality){
        if (callback != null)
        {
            callback.onLastmileQuality(quality);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats reason)
    {
        if (callback != null)
        {
            // The RtcStats argument is dropped; the callback learns only that the leave finished.
            callback.onLeaveChannel();
        }
    }


    @Override
    public void onLocalVideoStats(LocalVideoStats stats){
        if (callback != null)
        {
            // Only sentBitrate and sentFrameRate are forwarded. stats is dereferenced only when a
            // callback exists, so a null callback never touches it.
            callback.onLocalVideoStats(stats.sentBitrate, stats.sentFrameRate);
        }
    }

    @Override
    public void onMediaEngineLoadSuccess(){
        if (callback != null)
        {
            callback.onMediaEngineLoadSuccess();
        }
    }

    @Override
    public void onMediaEngineStartCallSuccess(){
        if (callback != null)
        {
            callback.onMediaEngineStartCallSuccess();
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality){
        if (callback != null)
        {
            callback.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed){
        if (callback != null)
        {
            // Relayed separately from onJoinChannelSuccess, so the callback can tell a
            // reconnection from a first join.
            callback.onRejoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed){
        if (callback != null)
        {
            // reason and elapsed are dropped; the callback gets only the uid and the new state.
            callback.onRemoteVideoStateChanged(uid, state);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats){
        if (callback != null)
        {
            // Four fields leave RemoteVideoStats: uid, width, height and rxStreamType. The rest of
            // the report is discarded here.
            callback.onRemoteVideoStats(stats.uid, stats.width, stats.height, stats.rxStreamType);
        }
    }

    @Override
    public void onRequestToken(){
        if (callback != null)
        {
            // Relayed with no arguments. This handler holds no engine reference, so obtaining and
            // applying a new token is left to the callback.
            callback.onRequestToken();
        }
    }

    @Override
    public void onRtcStats(RtcStats stats){
        if (callback != null)
        {
            // None of the stats values are forwarded. The callback only learns that a report
            // arrived, once per SDK report.
            callback.onRtcStats();
        }
    }

    @Override
    public void onSnapshotTaken(String channel, int uid, String filePath, int width, int height, int errCode){
        if (callback != null)
        {
            callback.onSnapshotTaken(channel, uid, filePath, width, height, errCode);
        }
        // Base handling runs after the relay, as in the other four overrides that call super.
        // errCode is passed on unchanged for the callback to check.
        super.onSnapshotTaken(channel, uid, filePath, width, height, errCode);
    }

    @Override
    public void onStreamInjectedStatus(String url, int uid, int status){
        if (callback != null)
        {
            callback.onStreamInjectedStatus(url, uid, status);
        }
    }

    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data){
        if (callback != null)
        {
            // The payload array is passed on as the SDK's own reference, without copying.
            callback.onStreamMessage(uid, streamId, data);
        }
    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached)
    {
        if (callback != null)
        {
            // The error code and the missed and cached counts pass through unchanged.
            callback.onStreamMessageError(uid, streamId, error, missed, cached);
        }
    }

    @Override
    public void onStreamPublished(String url, int errorCode){
        if (callback != null)
        {
            callback.onStreamPublished(url, errorCode);
        }
    }

    @Override
    public void onStreamUnpublished(String url){
        if (callback != null)
        {
            callback.onStreamUnpublished(url);
        }
    }

    @Override
    public void onTranscodingUpdated(){
        if (callback != null)
        {
            callback.onTranscodingUpdated();
        }
        // The last of the five overrides that call super, again after the relay.
        super.onTranscodingUpdated();
    }

    @Override
    public void onUserEnableLocalVideo(int uid, boolean enable){
        if (callback != null)
        {
            callback.onUserEnableLocalVideo(uid, enable);
        }
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enable){
        if (callback != null)
        {
            callback.onUserEnableVideo(uid, enable);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed)
    {
        if (callback != null)
        {
            callback.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted){
        if (callback != null)
        {
            callback.onUserMuteAudio(uid, muted);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted){
        if (callback != null)
        {
            callback.onUserMuteVideo(uid, muted);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason)
    {
        if (callback != null)
        {
            // reason is forwarded as the SDK's raw int, with no mapping in this class.
            callback.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int elapsed){
        if (callback != null)
        {
            callback.onVideoSizeChanged(uid, width, height, elapsed);
        }
    }

    @Override
    public void onVideoStopped() {
        if (callback != null)
        {
            callback.onVideoStopped();
        }
    }

    @Override
    public void onWarning(int warn)
    {
        if (callback != null)
        {
            // Warnings pass through as raw codes, the same way onError forwards err.
            callback.onWarning(warn);
        }
    }
}
