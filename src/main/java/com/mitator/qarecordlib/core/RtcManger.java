/*
 * Bridges one RTC video call to speech recognition and to a remote recording service. init must
 * run first, because it builds the engine and reads the app id, certificate and system code from
 * config; without it joinRoom returns -3. joinRoom then sets up the engine, registers the audio
 * observer and joins a channel named with the system code prefix. While sendAudioEnable is true,
 * each captured microphone frame goes to SpeechManager; SpeechManager clears the flag when
 * recognition ends. startRecord and stopRecord post JSON bodies through RemoteVideoMethod and
 * report results to an IRecordCallback, and leaveRoom tears the engine down.
 */
package com.mitator.qarecordlib.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSON;
import com.mitator.frame4open.http.base.HttpConst;
import com.mitator.frame4open.http.exception.ApiException;
import com.mitator.frame4open.http.exception.ResultException;
import com.mitator.frame4open.http.util.HttpCallback;
import com.mitator.qarecordlib.RecordEntity;
import com.mitator.qarecordlib.http.bean.ForStartRecord;
import com.mitator.qarecordlib.http.bean.ForStopRecord;
import com.mitator.qarecordlib.http.framework.DialogSubscriber;
import com.mitator.qarecordlib.http.framework.LoadingDialog;
import com.mitator.qarecordlib.http.framework.ServerHost;
import com.mitator.qarecordlib.http.method.OpenMethod;
import com.mitator.qarecordlib.http.method.RemoteVideoMethod;
import com.mitator.qarecordlib.rtc.TtdRtcCallBack;
import com.mitator.rtc.ITtdRtcEngine;
import com.mitator.rtc.TtdRtcEngine;

import io.agora.rtc.AudioFrame;
import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.audio.AudioParams;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcManger {

    private static final String KEY_TOKEN="ttd_key_token";
    private static RtcManger instance;
    private String sysCode;
    private String appId;
    private String certificate;
    private TtdRtcCallBack rtcCallBack;
    private ITtdRtcEngine engine;
    private Context mContext;
    private Map<String,String> mTokenMap = new HashMap<>();
    /**
     * Read by audioFrameObserver on every captured frame. It is set by callers and cleared by
     * SpeechManager on end of speech, on error or on a final result, so it gates how long
     * microphone audio reaches the recognizer.
     */
    private boolean sendAudioEnable = false;
    /**
     * Replaced by a new LoadingDialog on each startRecord or stopRecord call; a stopRecord call
     * creates one even when it shows no loading.
     */
    private LoadingDialog mDialog;


    /**
     * Appends the raw bytes to temp.pcm under the app's external files directory in DCIM/ttd,
     * creating the folder and file when missing. It is synchronized so concurrent calls do not
     * interleave their writes; IO failures are only printed.
     */
    private  synchronized void convert2File(byte[] bytes) {
        Log.i("ttd","开始");
        Log.i("ttd", bytes.toString());
        String path = mContext.getExternalFilesDir(null).getPath() + File.separator + "DCIM/ttd/" ;
        File dir = new File(path);



        FileOutputStream fileOutputStream = null;
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir,"temp.pcm");
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening in append mode makes successive calls build one continuous PCM file instead
            // of overwriting it.
            boolean append = true;
            fileOutputStream = new FileOutputStream(file,append);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Observes only locally recorded audio: onRecordFrame forwards frames, every playback and
     * mixed hook returns false, and no playback or mixed parameters are requested.
     */
    private final IAudioFrameObserver audioFrameObserver = new IAudioFrameObserver() {
        @Override
        public boolean onRecordFrame(AudioFrame audioFrame) {
            if ( sendAudioEnable == true ){
                ((Buffer) audioFrame.samples).rewind();
                byte[] bytes = new byte[audioFrame.samples.limit()];
                audioFrame.samples.get(bytes);

                writetoxunfei(bytes);
            }


            return true;
        }

        @Override
        public boolean onPlaybackFrame(AudioFrame audioFrame) {
            return false;
        }

        @Override
        public boolean onPlaybackFrameBeforeMixing (AudioFrame audioFrame, int i){
            return false;
        }

        @Override
        public boolean onPlaybackFrameBeforeMixingEx (AudioFrame audioFrame,
                int i, String s){
            return false;
        }

        @Override
        public boolean onMixedFrame (AudioFrame audioFrame){
            return false;
        }

        @Override
        public boolean isMultipleChannelFrameWanted () {
            return false;
        }

        @Override
        public int getObservedAudioFramePosition () {
            return 6;
        }

        @Override
        public AudioParams getRecordAudioParams () {
            // Asks the engine for 16 kHz mono recording frames of 1024 samples per callback, which
            // matches the 16000 sample_rate SpeechManager sets on the recognizer.
            return new AudioParams(16000, 1, 0, 1024);
        }

        @Override
        public AudioParams getPlaybackAudioParams () {
            return null;
        }

        @Override
        public AudioParams getMixedAudioParams () {
            return null;
        }
    };

    /**
     * Feeds the whole array, offset 0 through its length, into the recognizer; the status code
     * from SpeechManager.writeAudio is discarded.
     */
    private synchronized void   writetoxunfei(byte[] data) {
        SpeechManager.getInstance().writeAudio(data,0,data.length);
    }

    /**
     * Lazily creates the single shared instance on first call.
     */
    public static RtcManger getInstance() {
        if ( instance == null ){
            instance = new RtcManger();
        }
        return instance;
    }

    /**
     * Prefixes the serial number with sysCode, so sysCode "AB" and serial "001" give channel
     * "AB001". joinRoom, queryUsers and both record requests use this name, so all of them address
     * the same channel.
     */
    private String transform(String serialNo) {
        return  sysCode + serialNo;
    }

    public void setSendAudioEnable(boolean sendAudioEnable) {
        this.sendAudioEnable = sendAudioEnable;
    }

    /**
     * Returns null until init has created the engine.
     */
    SurfaceView createSurfaceView(Context context){
        if ( engine == null ){
            return null;
        }
        return engine.CreateRendererView(context);
    }

    /**
     * Clears only appId; later joinRoom, queryUsers or record calls then pass a null app id until
     * init runs again.
     */
    public void destroy() {
        appId = null;
    }

    int enableFaceDetection(boolean enabled){
        return engine.enableFaceDetection(enabled);
    }

    void enableLocalAudio(boolean show){
        engine.enableLocalAudio(show);
    }

    void enableLocalVideo(boolean show){
        engine.enableLocalVideo(show);
    }

    /**
     * Must precede joinRoom and the record calls, since it creates the engine and the callback
     * bound to RoomProxy's handler, and stores the credentials they send. Missing config keys
     * leave those fields null.
     */
    public void init(Context context, Map<String,String> config) {
        mContext = context;
        engine = new TtdRtcEngine();
        rtcCallBack = new TtdRtcCallBack(RoomProxy.getProxy().getHandler());
        certificate = config.get("agora_certificate");
        sysCode = config.get("syscode");
        appId = config.get("agora_appid");
        ServerHost.setVideoService(config.get("videoservice"));
    }

    /**
     * Returns -3 when init has not run; otherwise it returns joinChannel's code. The engine is
     * created with the stored appId, configured, and the audio observer registered before the
     * channel is joined, so frames are observed from the start. randomId is passed to joinChannel
     * as the local user id.
     */
    int joinRoom(Context context, String channelName,int randomId) {
        mContext = context;
        if ( engine == null ){
            return -3;
        }

        engine.create(context,appId,rtcCallBack);
        // Requests volume reports every 500 ms.
        engine.enableAudioVolumeIndication(500,3,true);
        engine.registerAudioFrameObserver(audioFrameObserver);

        VideoEncoderConfiguration.VideoDimensions dimensions= new VideoEncoderConfiguration.VideoDimensions(640,360);
        // Encodes at 640x360 and 15 fps, locked to portrait; startRecord's 360 wide by 640 high
        // layout matches this.
        VideoEncoderConfiguration videoEncoderConfiguration = new VideoEncoderConfiguration(dimensions,VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,0,VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        engine.setVideoEncoderConfiguration(videoEncoderConfiguration);

        engine.enableVideo();
        return engine.joinChannel(appId,certificate,randomId,transform(channelName));
    }

    /**
     * Leaves the channel and unregisters the observer before destroying the engine, so no frame
     * reaches SpeechManager after teardown.
     */
    void leaveRoom(){
        if ( engine == null ){
            return;
        }
        engine.leaveRtcChannel();
        engine.registerAudioFrameObserver(null);
        engine.destroy();
    }

    public void queryUsers(final String serialNo, final IRecordCallback listener) {
        // Only successful results reach the listener; errors stay inside HttpCallback.
        OpenMethod.queryUsers(appId,transform(serialNo),new HttpCallback(){
            @Override
            public void onNext(Object o) {
                listener.onSuccess(o);
            }
        });
    }

    void setChatRoomListener(IRoomListener listener){
        RoomProxy.getProxy().setRoomListener(listener);
    }

    void setLocalVideoRenderView(SurfaceView surfaceView,int mode){
        if ( engine == null ){
            return;
        }
        engine.setupLocalVideo(surfaceView,mode,1);
    }

    int startAudioMixing(String filePath){
        return engine.startAudioMixing(filePath,false,false,1);
    }

    /**
     * Builds a ForStartRecord for the channel transform(serialNo), sends it as JSON and shows a
     * LoadingDialog through DialogSubscriber. Success is passed to listener.onSuccess; only
     * ResultException and ApiException failures reach listener.onError.
     */
    void startRecord(Context context, int uid, RecordEntity entity, final IRecordCallback listener, String msg) {
        ForStartRecord forStartRecord = new ForStartRecord();
        forStartRecord.setChannelId(transform(entity.getSerialNo()));
        if ( ! TextUtils.isEmpty(entity.getWatermarkStr())){
            // each line of the watermark text fills one watermark field
            String[] watermarks = entity.getWatermarkStr().split("\n");
            if ( watermarks.length > 0 ){
                forStartRecord.setWatermarkOrderId(watermarks[0]);
            }

            if ( watermarks.length > 1 ){
                forStartRecord.setWatermarkOrderDescrip1(watermarks[1]);
            }

            if ( watermarks.length > 2 ){
                forStartRecord.setWatermarkOrderDescrip2(watermarks[2]);
            }

            if ( watermarks.length > 3 ){
                forStartRecord.setWatermarkOrderDescrip3(watermarks[3]);
            }
            forStartRecord.setWatermarkStyle(3);
        }
        // The current time in milliseconds serves as the recording file name.
        forStartRecord.setFileName(String.valueOf(System.currentTimeMillis()));
        forStartRecord.setManagerUId(String.valueOf(uid));
        forStartRecord.setAppId(appId);
        forStartRecord.setCertificate(certificate);
        forStartRecord.setLayoutType(5);
        forStartRecord.setAppKey(HttpConst.APPKEY);
        // With order number "T1" and serial "S1" this gives "T1_S1"; with no order number it is
        // just "S1".
        String serialNo = TextUtils.isEmpty(entity.getTtdOrderNo()) ? entity.getSerialNo() : entity.getTtdOrderNo() +"_" + entity.getSerialNo();
        forStartRecord.setSerialNo(serialNo);
        forStartRecord.setTtdAppId(HttpConst.APPID);
        forStartRecord.setVideoHeight(640);
        forStartRecord.setVideoWidth(360);
        JSONObject object = new JSONObject();
        try {
            // Drops the first character of a random long, which is either its minus sign or its
            // first digit, and keeps the next eight characters; for example -1234567890123 gives
            // "12345678".
            object.put("random",String.valueOf(new Random().nextLong()).substring(1,9));
            object.put("serialNo",entity.getSerialNo());
            if ( ! TextUtils.isEmpty(entity.getTtdOrderNo())){
                object.put("ttdOrderNo" ,entity.getTtdOrderNo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        forStartRecord.setTtdSerialJson(object.toString());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , JSON.toJSONString(forStartRecord));
        mDialog = new LoadingDialog(context,msg);

        RemoteVideoMethod.startRecord(requestBody,new DialogSubscriber(context,mDialog){
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (throwable instanceof ResultException){
                    listener.onError( ((ResultException) throwable).getmResultCode(),((ResultException) throwable).getmMessage());
                }else if ( throwable instanceof  ApiException ){
                    listener.onError(((ApiException) throwable).getCode(),((ApiException) throwable).getDisplayMessage());
                }
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                listener.onSuccess(o);
            }
        });
    }

    int stopAudioMixing(){
        return engine.stopAudioMixing();
    }

    void stopRecord(Context context, String serialNo,String ttdOrderNo, boolean showLoading, final IRecordCallback listener, String title){
        ForStopRecord stopRecord  = new ForStopRecord(transform(serialNo));
        stopRecord.setAppId(appId);
        JSONObject jsonObject = new JSONObject();
        try {
            if ( showLoading ){
                jsonObject.put("isComplete", 1);
                if (! TextUtils.isEmpty(ttdOrderNo)){
                    jsonObject.put("ttdOrderNo" ,ttdOrderNo);
                }
            }
            jsonObject.put("random",String.valueOf(new Random().nextLong()).substring(1,9));
            jsonObject.put("serialNo",serialNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stopRecord.setTtdSerialJson(jsonObject.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , JSON.toJSONString(stopRecord));
        mDialog = new LoadingDialog(context,title);
        // With showLoading the request shows the dialog and reports to listener; otherwise an
        // empty Observer runs it silently and listener is never called. Only a showLoading request
        // adds isComplete and ttdOrderNo to the JSON.
        Observer subscriber = showLoading ? new DialogSubscriber(context,mDialog) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (throwable instanceof ResultException){
                    listener.onError( ((ResultException) throwable).getmResultCode(),((ResultException) throwable).getmMessage());
                }else if ( throwable instanceof ApiException ){
                    listener.onError(((ApiException) throwable).getCode(),((ApiException) throwable).getDisplayMessage());
                }
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                listener.onSuccess(o);
            }
        } : new Observer<Object>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        RemoteVideoMethod.stopRecord(requestBody,subscriber);

    }

    void switchCamera(){
        if (engine == null){
            return;
        }
        engine.switchCamera();
    }

}
