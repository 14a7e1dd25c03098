package com.mitator.rtc;

import android.graphics.Rect;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 说明：SDK回调接口
 */
public interface ITtdRtcCallBack {
    /**
     * 网络断开回调
     */
    void onConnectionLost();
    /**
     * SDK运行过程中发生的错误会通过这个回调通知应用程序
     *
     * @param err 错误代码
     */
    void onError(int err);

    /**
     * 提示 SDK 运行时的状态
     *
     * @param warn 警告代码
     */
    void onWarning(int warn);

    /**
     * 当用户调用 leaveChannel 方法离开频道后回调
     */
    void onLeaveChannel();

    /**
     * 当用户调用 API 方法 muteLocalAudioStream 时，频道内的其他用户收到此回调
     *
     * @param uid   被禁音的用户 ID
     * @param muted 该用户是否已经把自己静音：
     *              true: 已关闭麦克风
     *              false: 已打开麦克风
     */
    void onUserMuteAudio(int uid, boolean muted);

    /**
     * 当用户调用 API 方法 muteLocalVideoStream 时，频道内的其他用户收到此回调
     *
     * @param uid   被禁视频的用户 ID
     * @param muted 该用户是否已经把自己视频禁掉：
     *              true: 已关闭视频
     *              false: 已打开视频
     */
    void onUserMuteVideo(int uid, boolean muted);

    /**
     * 本地用户主动 enableVideo 或者 disableVideo 后，远端用户会接收到该用户启用或停用视频的回调 true 为开始发送视频流，false 为停止发送视频流
     *
     * @param uid     被禁视频的用户 ID
     * @param enabled 给定用户启用视频的状态
     */
    void onUserEnableVideo(int uid, boolean enabled);

    /**
     * 本地用户主动 enableLocalVideo 或者 disableLocalVideo 后，远端用户会接收到该用户启用或停用本地视频采集及发送的回调 true 为开始发送视频流，false 为停止发送视频流
     *
     * @param uid     被禁视频的用户 ID
     * @param enabled 给定用户启用视频的状态
     */
    void onUserEnableLocalVideo(int uid, boolean enabled);

    /**
     * 语音状态监听(这里只能判断是否有声音，但不知道是谁的声音)
     *
     * @param totalVolume 扬声器的音量值 ( [0,255]: 0最小，255最大)
     */
    void onAudioVolumeIndication(int totalVolume);

    /**
     * Unlike the one-argument form, this reports volume per speaker, so callers can tell who is
     * talking; totalVolume keeps the 0–255 range.
     */
    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    /**
     * 连接被服务器禁止回调
     */
    void onConnectionBanned();

    /**
     * A message that user uid sent on data stream streamId; data holds the raw bytes, and the
     * implementer must decode them.
     */
    void onStreamMessage(int uid, int streamId, byte[] data);

    /**
     * A message from uid on streamId was not received; error is the error code, and missed and
     * cached are message counts.
     */
    void onStreamMessageError(int uid, int streamId, int error, int missed, int cached);

    /**
     * 用户加入信道回调
     *
     * @param channel 频道名称
     * @param uid     用户ID
     * @param elapsed 流逝时间
     */
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    /**
     * 用户重新加入信道回调
     *
     * @param channel 频道名称
     * @param uid     用户ID
     * @param elapsed 流逝时间
     */
    void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    /**
     * 用户加入回调
     *
     * @param uid     新加入用户的用户ID
     * @param elapsed 流逝时间
     */
    void onUserJoined(int uid, int elapsed);

    /**
     * 用户离开回调
     *
     * @param uid    离开用户的用户ID
     * @param reason 离线原因
     */
    void onUserOffline(int uid, int reason);

    /**
     * 该回调在本地用户断网并且准备重连到信道时触发。
     */
    void onConnectionInterrupted();

    /**
     * SDK运行时长
     */
    void onRtcStats();

    /**
     * 人脸位置变化回调
     */
    void onFacePositionChanged(int imageWidth, int imageHeight, IRtcEngineEventHandler.AgoraFacePositionInfo[] faces);
    /**
     * 当摄像头初始化只会调用一次。
     */
    void onCameraReady();

    /**
     * 客户端角色切换成功回调
     * @param oldRole 旧的角色
     * @param newRole 新的角色
     */
    void onClientRoleChanged(int oldRole, int newRole);
    /**
     * 请求新 Token 回调
     */
    void onRequestToken();

    /**
     * 截图回调
     */
    void onSnapshotTaken(String channel, int uid, String filePath, int width, int height, int errCode);

    /**
     * 推流开始
     */
    void onStreamPublished(String url, int error);

    /**
     * 推流结束
     */
    void onStreamUnpublished(String url);

    /**
     * 转码设置更新回调
     */
    void onTranscodingUpdated();

    /**
     * 流状态发生改变
     */
    void onStreamInjectedStatus(String url, int uid, int status);

    /**
     * 这是一个本地音频被成功加载到环回管道的回调。
     * 自从SDK保持音频引擎存在，该回调也可能被调用，即使当中断你的频道或者断开连接。
     */
    void onMediaEngineLoadSuccess();

    /**
     * 媒体引擎开始通话成功回调
     */
    void onMediaEngineStartCallSuccess();

    /**
     * 频道中报告说话人的语音状态回调
     * 开发者可以判断远端用户正在讲话
     * 返回远端用户的uid
     */
    void onActiveSpeaker(int uid);

    /**
     * Called when local video stops, after the preview or capture ends.
     */
    void onVideoStopped();


    //切换语音路由之后回调
    void onAudioRouteChanged(int routing);
    //播放完音乐之后调用
    void onAudioMixingFinished();
    //本地音频混合状态改变时调用
    //根据state判断混音结果
    void onAudioMixingStateChanged(int state, int errorCode);
    //播放Effect的音频完成时触发
    void onAudioEffectFinished(int soundId);
    //Last mile 网络质量回调
    void onLastmileQuality(int quality);

    /*=================================================
                     客户端质量回调
     =================================================*/
    /**
     * 第一次接收到打码后的本地视频帧会触发此回调(只触发一次)
     *
     * @param elapsed 从接收到频道名到打码的延迟时间(ms)
     */
    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    /**
     * 第一次成功采集本地音频时会触发此回调(只触发一次)
     *
     * @param elapsed 延迟时间(ms)
     */
    void onFirstLocalAudioFrame(int elapsed);

    /**
     * SDK 第一次解码收到远端视频流时回调
     *
     * @param width   视频流的宽
     * @param height  频流的高
     * @param elapsed 从接收到频道名到打码的延迟时间(ms)
     */
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    /**
     * 该回调在 SDK 成功接收到后被呼叫远端用户的第一视频帧呼叫
     *
     * @param width   视频流宽度
     * @param height  视频流高
     * @param elapsed 频道名到打开视频的时间（毫秒）
     */
    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    /**
     * SDK 第一次成功收到远端音频流时回调
     *
     * @param elapsed 频道名到打开视频的时间（毫秒）
     */
    void onFirstRemoteAudioFrame(int uid, int elapsed);

    /**
     * 远端视频流的大小、旋转信息到变化时，会回调此方法
     *
     * @param width   当前视频流的宽
     * @param height  当前视频流的高
     * @param rotation 当前视频流的旋转信息
     */
    void onVideoSizeChanged(int uid, int width, int height, int rotation);

    /**
     * 远端视频流状态发生改变时回调此方法
     *
     * @param uid   远端视频流的用户ID
     * @param state 远端视频流的状态：
     *              1：REMOTE_VIDEO_STATE_STOPPED(0)：远端视频默认初始状态，表示远端视频黑屏
     *              2：REMOTE_VIDEO_STATE_STARTING(1)：本地用户已接收远端视频首包
     *              3：REMOTE_VIDEO_STATE_DECODING(2)：本地用户已接收远端视频并作解码
     *              4：REMOTE_VIDEO_STATE_FAILED(3)：远端视频流播放失败
     */
    void onRemoteVideoStateChanged(int uid, int state);

    /**
     * 相机对焦区域变化回调
     */
    void onCameraFocusAreaChanged(Rect rect);

    /**
     * 远端视频统计回调
     */
    void onRemoteVideoStats(int uid, int width, int height, int delay);

    /**
     * 本地视频统计回调
     */
    void onLocalVideoStats(int totalBitrate, int totalFrameRate);


    /**
     * 通话中会触发这个回调，返回当前通话的质量情况
     * @param txQuality 上行
     * @param rxQuality 下行
     */
    void onNetworkQuality(int uid, int txQuality, int rxQuality);


    /**
     * delay and lost arrive as short, so an implementer who needs wider arithmetic must widen them
     * first.
     */
    void onAudioQuality(int uid, int quality, short delay, short lost);

    //接口调用状态回调
    void onApiCallExecuted(int err, String api, String result);
}
