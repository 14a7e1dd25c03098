/*
 * Wraps one Agora RtcEngine behind the ITtdRtcEngine interface, so the rest of the program reaches
 * the SDK only through this class. create() must run first. It builds the engine with a
 * TtdRtcEngineEventHandler that relays SDK events to the caller's ITtdRtcCallBack, and stores the
 * engine in the single field. Every other method checks that field and forwards its arguments to
 * the matching engine call, returning the SDK's result. When no engine exists it returns -3, or
 * null for the view factory. destroy() releases the SDK engine and clears the field, so calls fall
 * back to -3 until create() runs again.
 */
package com.mitator.rtc;

import android.content.Context;
import android.view.SurfaceView;

import com.mitator.rtc.media.ChannelKeyUtil;

import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.IVideoFrameObserver;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.ChannelMediaOptions;
import io.agora.rtc.proxy.LocalAccessPointConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;

public class TtdRtcEngine implements ITtdRtcEngine
{


    /**
     * Null before create() succeeds and after destroy(). The null check in each method is the only
     * guard against calling a missing engine, so any new wrapper needs the same check and the same
     * -3 result.
     */
    private RtcEngine rtcEngine;

    @Override
    public SurfaceView CreateRendererView(Context context){
        // The view comes from the static SDK factory, not from this instance, but it is handed out
        // only once an engine exists. Before create() or after destroy() the caller gets null and
        // must check for it.
        if (rtcEngine != null)
        {
            return RtcEngine.CreateRendererView(context);
        }

        return null;
    }

    @Override
    public int adjustPlaybackSignalVolume(int vol){
        if (rtcEngine != null)
        {
            return rtcEngine.adjustPlaybackSignalVolume(vol);
        }

        // -3 is the value every wrapper in this class returns when the field is null.
        return -3;
    }

    @Override
    public int adjustRecordingSignalVolume(int vol){
        if (rtcEngine != null)
        {
            return rtcEngine.adjustRecordingSignalVolume(vol);
        }

        return -3;
    }
    @Override
    public void create(Context context, String appkey, ITtdRtcCallBack rtcCallBack)
    {
        // The handler is built before the engine so the SDK receives it at creation. A null
        // rtcCallBack is accepted and only makes the handler drop every event.
        TtdRtcEngineEventHandler ttdRtcEngineEventHandler = new TtdRtcEngineEventHandler(rtcCallBack);
        try
        {
            rtcEngine = RtcEngine.create(context, appkey,
                    ttdRtcEngineEventHandler);
        }
        catch (Exception e)
        {
            // The failure is printed and swallowed, and the field keeps its previous value (null
            // on a first call). The caller learns of it only through later -3 results or null
            // views.
            e.printStackTrace();
        }
    }

    @Override
    public void destroy()
    {
        // The static destroy runs even when no engine was ever created. The field is cleared after
        // it, so no method keeps using the released instance.
        RtcEngine.destroy();
        this.rtcEngine = null;
    }

    @Override
    public int disableAudio(){
        if (rtcEngine != null)
        {
            return rtcEngine.disableAudio();
        }
        return -3;
    }

    @Override
    public int disableVideo(){
        if (rtcEngine != null)
        {
            return rtcEngine.disableVideo();
        }
        return -3;
    }

    @Override
    public int enableAudio(){
        if (rtcEngine != null)
        {
            return rtcEngine.enableAudio();
        }
        return -3;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad){
        if (rtcEngine != null)
        {
            return rtcEngine.enableAudioVolumeIndication(interval, smooth, reportVad);
        }
        return -3;
    }

    @Override
    public int enableFaceDetection(boolean b){
        if (rtcEngine != null)
        {
            return rtcEngine.enableFaceDetection(b);
        }
        return -3;
    }

    @Override
    public int enableLocalAudio(boolean b){
        if (rtcEngine != null)
        {
            return rtcEngine.enableLocalAudio(b);
        }
        return -3;
    }

    @Override
    public int enableLocalVideo(boolean b){
        if (rtcEngine != null)
        {
            return rtcEngine.enableLocalVideo(b);
        }
        return -3;
    }

    @Override
    public int enableVideo(){
        if (rtcEngine != null)
        {
            return rtcEngine.enableVideo();
        }
        return -3;
    }

    @Override
    public int joinChannel(String channel, String key, int ttl, String userAccount)
    {
        if (rtcEngine != null)
        {
            // The token is built on every join from all four arguments rather than passed in
            // ready-made.
            String token = ChannelKeyUtil.getChannerKey(userAccount, ttl, channel, key);
            // Left with its default field values; set fields here to change how the join behaves.
            final ChannelMediaOptions option = new ChannelMediaOptions();

            // uid 0 lets the SDK assign one
            return rtcEngine.joinChannel(token, userAccount, "", 0, option);
        }
        return -3;
    }

    @Override
    public int leaveRtcChannel()
    {
        if (rtcEngine != null)
        {
            // The SDK later reports the finished leave through onLeaveChannel, which the handler
            // relays without its statistics.
            return rtcEngine.leaveChannel();
        }
        return -3;
    }

    @Override
    public int muteLocalAudioStream(boolean b){
        if (rtcEngine != null)
        {
            return rtcEngine.muteLocalAudioStream(b);
        }
        return -3;
    }

    @Override
    public int muteLocalVideoStream(boolean b){
        if (rtcEngine != null)
        {
            return rtcEngine.muteLocalVideoStream(b);
        }
        return -3;
    }

    @Override
    public int pauseAudioMixing(){
        if (rtcEngine != null)
        {
            return rtcEngine.pauseAudioMixing();
        }
        return -3;
    }

    @Override
    public int registerAudioFrameObserver(IAudioFrameObserver observer){
        if (rtcEngine != null)
        {
            // The observer is registered only on the engine held now. An engine made by a later
            // create() does not receive it from this class.
            return rtcEngine.registerAudioFrameObserver( observer);
        }
        return -3;
    }

    @Override
    public int registerVideoFrameObserver(IVideoFrameObserver observer){
        if (rtcEngine != null)
        {
            return rtcEngine.registerVideoFrameObserver(observer);
        }
        return -3;
    }

    @Override
    public int resumeAudioMixing(){
        if (rtcEngine != null)
        {
            return rtcEngine.resumeAudioMixing();
        }
        return -3;
    }

    @Override
    public int setAudioProfile(int profile, int scenario){
        if (rtcEngine != null)
        {
            return rtcEngine.setAudioProfile(profile, scenario);
        }
        return -3;
    }

    @Override
    public int setChannelProfile(int profile)
    {
        if (rtcEngine != null)
        {
            return rtcEngine.setChannelProfile(profile);
        }
        return -3;
    }

    @Override
    public int setClientRole(int role){
        if (rtcEngine != null)
        {
            return rtcEngine.setClientRole(role);
        }
        return -3;
    }

    @Override
    public int setDefaultAudioRoutetoSpeakerphone(boolean def){
        if (rtcEngine != null)
        {
            return rtcEngine.setDefaultAudioRoutetoSpeakerphone(def);
        }
        return -3;
    }

    @Override
    public int setLocalAccessPoint(String ip, String domain, int mode){
        // Starting at -3 makes the no-engine case match the other methods.
        int ret = -3;
        if (rtcEngine != null)
        {
            LocalAccessPointConfiguration localAccessPointConfiguration = new LocalAccessPointConfiguration();
            // Only one address is passed: ip becomes a one-element ipList, domain goes into
            // verifyDomainName and mode is copied unchanged.
            ArrayList<String> ips = new ArrayList<>();
            ips.add(ip);
            localAccessPointConfiguration.ipList = ips;
            localAccessPointConfiguration.mode = mode;
            localAccessPointConfiguration.verifyDomainName = domain;
            ret = rtcEngine.setLocalAccessPoint(localAccessPointConfiguration);
        }
        return ret;
    }
    @Override
    public int setLocalRenderMode(int mode){
        if (rtcEngine != null)
        {
            return rtcEngine.setLocalRenderMode(mode);
        }
        return -3;
    }

    @Override
    public int setParameters(String parameter){
        if (rtcEngine != null)
        {
            // The string reaches the SDK verbatim; nothing here checks its content.
            return rtcEngine.setParameters(parameter);
        }
        return -3;
    }

    @Override
    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall){
        if (rtcEngine != null)
        {
            return rtcEngine.setRecordingAudioFrameParameters(sampleRate, channel, mode, samplesPerCall);
        }
        return -3;
    }

    @Override
    public int setRemoteRenderMode(int uid, int mode){
        if (rtcEngine != null)
        {
            return rtcEngine.setRemoteRenderMode(uid, mode);
        }
        return -3;
    }

    @Override
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config)
    {
        if (rtcEngine != null)
        {
             return rtcEngine.setVideoEncoderConfiguration(config);
        }
        return -3;
    }

    @Override
    public int setupLocalVideo(SurfaceView view)
    {
        if (rtcEngine != null)
        {
            // This canvas carries only the view. The overload further down also sets uid and
            // render mode.
            return rtcEngine.setupLocalVideo(new VideoCanvas(view));
        }
        return -3;
    }

    @Override
    public int setupRemoteVideo(SurfaceView view)
    {
        if (rtcEngine != null)
        {
            return rtcEngine.setupRemoteVideo(new VideoCanvas(view));
        }
        return -3;
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopBack, boolean replace, int cycle){
        if (rtcEngine != null)
        {
            return rtcEngine.startAudioMixing(filePath, loopBack, replace, cycle);
        }
        return -3;
    }

    @Override
    public int startPreview()
    {
        if (rtcEngine != null)
        {
            return rtcEngine.startPreview();
        }
        return -3;
    }

    @Override
    public int stopAudioMixing(){
        if (rtcEngine != null)
        {
            return rtcEngine.stopAudioMixing();
        }
        return -3;
    }

    @Override
    public int stopPreview()
    {
        if (rtcEngine != null)
        {
            return rtcEngine.stopPreview();
        }
        return -3;
    }

    @Override
    public int switchCamera()
    {
        if (rtcEngine != null)
        {
            return rtcEngine.switchCamera();
        }
        return -3;
    }

    @Override
    public int takeSnapshot(String channel, int uid, String filePath){
        int ret = -3;
        if (rtcEngine != null)
        {
            // The returned code covers only the request. The capture's own result, with path, size
            // and errCode, arrives later through onSnapshotTaken, which the handler relays.
            ret = rtcEngine.takeSnapshot(channel, uid, filePath);
        }
        return ret;
    }

    @Override
    public int setupLocalVideo(SurfaceView view, int uid, int renderMode)
    {
        if (rtcEngine != null)
        {
            // VideoCanvas takes renderMode before uid, the reverse of this method's parameters.
            // For example, setupLocalVideo(v, 7, 1) builds new VideoCanvas(v, 1, 7).
            return rtcEngine.setupLocalVideo(new VideoCanvas(view, renderMode, uid));
        }
        return -3;
    }

    @Override
    public int setupRemoteVideo(SurfaceView view, int uid, int renderMode)
    {
        if (rtcEngine != null)
        {
            // The same argument swap as the local overload: uid and renderMode trade places for
            // the canvas constructor.
            return rtcEngine.setupRemoteVideo(new VideoCanvas(view, renderMode, uid));
        }
        return -3;
    }
}
