/*
 * Declares the engine operations of the rtc package over Agora RTC SDK types: creating the engine
 * with a context, app id and ITtdRtcCallBack, joining and leaving a channel, making and binding
 * SurfaceView renderers, and controlling video, audio, mixing, snapshots and frame observers. All
 * methods except create, CreateRendererView and destroy return an int whose meaning is set by the
 * implementation.
 */
package com.mitator.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.IVideoFrameObserver;
import io.agora.rtc.video.VideoEncoderConfiguration;

public interface ITtdRtcEngine {
    /**
     * 初始化引擎
     */
    void create(Context context, String appId, ITtdRtcCallBack rtcCallback);
    /**
     * 加入频道
     * @param token     服务器动态生成的TOKEN
     * @param channel   频道号
     * @param uid       用户号
     */
    int joinChannel(String token, String channel, int uid, String optionalInfo);
    /**
     * 离开频道
     */
    int leaveRtcChannel();
    /**
     * 创建视图
     */
    SurfaceView CreateRendererView(Context context);
    /**
     * 增加渲染界面
     */
    int setupRemoteVideo(SurfaceView surfaceView);
    /**
     * Overload that also takes a render type and the uid the view is bound to.
     */
    int setupRemoteVideo(SurfaceView surfaceView, int type, int uid);
    /**
     * 增加渲染界面
     */
    int setupLocalVideo(SurfaceView surfaceView);
    int setupLocalVideo(SurfaceView surfaceView, int type, int uid);
    /**
     * 打开摄像头
     */
    int enableLocalVideo(boolean enable);
    /**
     * 设置远端渲染模式
     */
    int setRemoteRenderMode(int uid, int renderMode);

    /**
     * 开启视频
     */
    int enableVideo();
    /**
     * enableVideo/disableVideo and enableAudio/disableAudio are paired switches.
     */
    int disableVideo();
    int enableAudio();
    int disableAudio();
    int startPreview();
    int stopPreview();
    int setChannelProfile(int profile);
    int setClientRole(int role);

    /**
     * 启用说话者音量提示
     */
    int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad);

    /**
     * 设置视频编码配置
     */
    int setVideoEncoderConfiguration(VideoEncoderConfiguration config);
    int setLocalRenderMode(int renderMode);

    /**
     * 打开声音
     */
    int enableLocalAudio(boolean enable);
    /**
     * 停止/恢复发送本地视频流
     */
    int muteLocalVideoStream(boolean enable);
    int muteLocalAudioStream(boolean enable);
    /**
     * 开启/关闭人脸检测
     */
    int enableFaceDetection(boolean enable);
    /**
     * The flag chooses whether audio defaults to the speakerphone.
     */
    int setDefaultAudioRoutetoSpeakerphone(boolean defualtToSpeaker);
    int switchCamera();

    /**
     * 设置本地接入点地址
     */
    int setLocalAccessPoint(String privateIp, String publicIp, int port);
    /**
     * Takes all settings as a single string.
     */
    int setParameters(String Parameters);
    int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall);
    int adjustPlaybackSignalVolume(int volume);
    int adjustRecordingSignalVolume(int volume);
    /**
     * 混音播放
     * @param filePath      声音源
     * @param loopback      是否在本地回放
     * @param replace       是否替代
     * @param cycle         循环次数
     */
    int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);
    /**
     * Stop, pause and resume act on the mixing begun by startAudioMixing.
     */
    int stopAudioMixing();
    int pauseAudioMixing();
    int resumeAudioMixing();
    /**
     * 设置音频编码配置和场景
     */
    int setAudioProfile(int profile, int scenario);
    //截图
    int takeSnapshot(String channel, int uid, String filePath);

    /**
     * Observers use the Agora SDK's frame observer interfaces for video and audio frames.
     */
    int registerVideoFrameObserver(IVideoFrameObserver observer);
    int registerAudioFrameObserver(IAudioFrameObserver observer);

    /**
     * 销毁
     */
    void destroy();
}
