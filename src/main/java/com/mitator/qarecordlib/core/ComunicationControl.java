/*
 * Runs a scripted question-and-answer recording session. Each scripted prompt is synthesised to a
 * wav file, played into the RTC room as audio mixing, and then answered by speech recognition
 * against the expected answers before the next prompt starts. Progress, results and errors go to
 * the caller's Handler as messages told apart by their what code. initControls must run first: it
 * builds the prompt array, starts chained synthesis once the synthesizer is ready and joins the
 * room. startRecord then starts the tick timer, face detection and the first playback, and
 * RoomListener's mixing and face events drive recognition and retries from there.
 */
package com.mitator.qarecordlib.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.mitator.qarecordlib.R;
import com.mitator.qarecordlib.RecordEntity;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ComunicationControl {
    private Handler handler;
    /**
     * One entry per scripted prompt; state 2 means its wav has been synthesised, answer 2 means it
     * was answered correctly and 1 means a wrong answer.
     */
    private TalkingStateEntity[] talkings;
    /**
     * iatIndex is the prompt being played or answered; ttsIndex is the next prompt to synthesise,
     * so synthesis can run ahead of playback.
     */
    private int iatIndex,ttsIndex;
    private String ttsDir;
    private boolean isMixing=false;
    private Context context;
    /**
     * Starts at 1 so answering is not blocked before the first face report arrives.
     */
    private int lastFaces=1;
    /**
     * Time of the first no-face report in the current streak, with 0 meaning no streak; one covers
     * playback, the other the whole session.
     */
    private long lastNoFaceTimeMixing=0,lastNoFaceTime=0;
    public ComunicationControl(Context context,Handler handler){
        this.context=context;
        this.handler = handler;
    }

    public SurfaceView getSurfaceView(){
        return RtcManger.getInstance().createSurfaceView(context);
    }

    public void setRender(SurfaceView surfaceView,int mode){
        RtcManger.getInstance().setLocalVideoRenderView(surfaceView,mode);
    }

    /**
     * The same flag is passed to both the audio and the video enable calls.
     */
    public void muteLocalAudioAndVideo(boolean mute){
        RtcManger.getInstance().enableLocalAudio(mute);
        RtcManger.getInstance().enableLocalVideo(mute);
    }

    public void setTtsDir(String ttsDir) {
        this.ttsDir = ttsDir;
    }

    public void initControls(RecordEntity data){
        try {
            // getExternalFilesDir can return null, which lands in the catch below and posts the
            // init-failure message.
            ttsDir = context.getExternalFilesDir(null).getPath()+ File.separator + "DCIM/ttd/";
            talkings = new TalkingStateEntity[data.getTalkings().length];
            TalkingStateEntity t;

            for (int i = 0; i < data.getTalkings().length; i++) {
                t = new TalkingStateEntity();
                t.setTalking(data.getTalkings()[i].getTalkingStr());
                t.setAnswers(data.getTalkings()[i].getAnswers());
                // Files are named by prompt index, so the third prompt (i=2) is written to 2.wav
                // under ttsDir.
                t.setFile(ttsDir + File.separator + String.format("%s.wav", i));
                talkings[i] = t;
            }
            // Synthesis of prompt 0 starts only once the synthesizer reports ready; a failure of
            // either engine posts what 0 with a retry text.
            SpeechManager.getInstance().createSynthesizer(context, new ISpeechInitListener() {
                @Override
                public void onSuccess() {
                    ttsIndex = 0;
                    startTTS();
                }

                @Override
                public void onError(int code) {
                    handler.obtainMessage(0, "初始化失败，请稍后重试").sendToTarget();
                }
            });
            SpeechManager.getInstance().createRecognizer(context, new ISpeechInitListener() {
                // Recognition is not started here; startIat starts it after each prompt finishes
                // playing.
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code) {
                    handler.obtainMessage(0, "初始化失败，请稍后重试").sendToTarget();
                }
            });
            // The listener is set before joining so that events from the join onward reach
            // RoomListener.
            RtcManger.getInstance().setChatRoomListener(new RoomListener());
            RtcManger.getInstance().joinRoom(context,data.getSerialNo(),0);
        }catch (Exception e){handler.obtainMessage(0, "初始化失败，请稍后重试").sendToTarget();
            e.printStackTrace();
        }

    }

    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Counts errors from every source for the whole session and is never reset.
     */
    private AtomicInteger atomicI = new AtomicInteger(0);
    /**
     * The from argument picks what to retry: 0 prompt playback, 1 recognition, 2 synthesis, 3
     * posting what 14, 4 the repeat clip. On the fifth error it stops retrying and posts what 0
     * with text formatted as msg1(code)msg2; for example msg1 "E", code -3 and an empty msg2 give
     * "E(-3)".
     */
    private void addErr(int from,int code,String msg1,String msg2){
        atomicI.getAndAdd(1);
        if(atomicI.get()==5) {
            handler.obtainMessage(0,String.format("%1$s(%2$d)%3$s",msg1,code,msg2)).sendToTarget();
            return;
        }
        switch (from){
            case 0:startAudioMixing();
                break;
            case 1:startIat();
                break;
            case 2:startTTS();
                break;
            case 3:handler.obtainMessage(14).sendToTarget();
                break;
            case 4:startSpecialAudio();
                break;
        }
    }

    public void release(){
        if(null!=mTimer){
            mTimer.cancel();
        }
        // The listener is cleared before leaving so that later room events no longer reach this
        // object.
        RtcManger.getInstance().setChatRoomListener(null);
        RtcManger.getInstance().leaveRoom();
        SpeechManager.getInstance().release();
    }
    private void initTimer() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Fires what 12; afterAtartRecord schedules it at once and then every 1000 ms.
                handler.obtainMessage(12).sendToTarget();
            }
        };
    }

    //开始播放指定音频的混音
    public void startAudioMixing(){
        // With 3 prompts, iatIndex 3 is past the last index 2, so what 5 is posted and playback
        // stops.
        if(iatIndex>talkings.length-1){
            handler.obtainMessage(5).sendToTarget();
            return;
        }
        // If this prompt's wav is not ready yet, the check is polled again every 500 ms until
        // synthesis marks it state 2.
        if(talkings[iatIndex].getState()!=2){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAudioMixing();

                }
            },500);
            return;
        }
        // A prompt already answered correctly only advances the index, and this call starts no
        // playback.
        if(talkings[iatIndex].getAnswer()==2){
            iatIndex++;
            return;
        }
        // A negative result goes through addErr with from 0, which retries this method; on success
        // what 2 carries the index in arg2.
        int a = RtcManger.getInstance().startAudioMixing(talkings[iatIndex].getFile());
        if(a>=0)
            handler.obtainMessage(2,0,iatIndex).sendToTarget();
        else
            addErr(0,a,"播放伴音错误","");
    }

    /**
     * Starts recognition for the current prompt; it runs after playback ends, as reported in
     * onAudioMixing.
     */
    private void startIat(){
        //人脸检测错误不允许回答问题
        if(lastFaces==0){
            // This uses from 3, so no recognition retry happens; what 14 is posted instead.
            addErr(3,0,"人脸不在框内，不能回答","");
            return;
        }
        handler.obtainMessage(3,talkings[iatIndex].getAnswers()).sendToTarget();
        int a =SpeechManager.getInstance().startRecognizer(talkings[iatIndex].getAnswers(), new ISpeechResultListener() {
            @Override
            public void onVolumeChanged(int volume) {
                handler.obtainMessage(11,volume,-1).sendToTarget();
            }

            @Override
            public void onComplate(boolean isRight, String value) {
                // what 4 carries 0 for right or 1 for wrong in arg1, a colour resource in arg2 and
                // the recognised text.
                handler.obtainMessage(4,isRight?0:1,isRight?R.color.ttd_yes:R.color.ttd_no,value).sendToTarget();

                talkings[iatIndex].setAnswer(isRight?2:1);
                // A right answer advances to the next prompt. A wrong one keeps the index and
                // bumps that prompt's counter, so the third wrong answer (count 3 > 2) ends the
                // session with what 0.
                if(isRight)
                    iatIndex++;
                else if(talkings[iatIndex].getAtomicI().incrementAndGet()>2){
                    handler.obtainMessage(0,"同一问题识别错误3次，结束录制").sendToTarget();
                    return;
                }
                try {
                    // After 2 s, the same or the next prompt is replayed. If the cache's error
                    // mode is 1 and the answer was wrong, the repeat clip plays instead, and its
                    // completion starts recognition again for the same prompt.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(TtdCache.getCache().getAnswerErrHandMode() == 1 && !isRight) {
                                startSpecialAudio();
                            } else {
                                startAudioMixing();
                            }
                        }
                    }, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
                addErr(1,code,"听写错误",msg);
            }
        });
        if(a<0){
            addErr(1,a,"开启听写错误","");
        }else{
            // Sending audio to the room is switched on only after recognition has started
            // successfully.
            RtcManger.getInstance().setSendAudioEnable(true);
        }
    }

    private void startSpecialAudio() {
        // Plays the bundled repeat clip; its completion arrives in onAudioMixing just like a
        // prompt's does.
        int a = RtcManger.getInstance().startAudioMixing("/assets/ttdrepeat.wav");
        if(a<0)
            addErr(4,a,"播放伴音错误","");
        else
            handler.obtainMessage(2,0,iatIndex).sendToTarget();
    }

    /**
     * Synthesises prompts one at a time by recursing from the completion callback. A false
     * completion repeats the same index, and an engine error reaches here again through addErr
     * with from 2.
     */
    private void startTTS(){
        if(ttsIndex>talkings.length-1){
            return;
        }
        SpeechManager.getInstance().str2Path(talkings[ttsIndex].getTalking(), talkings[ttsIndex].getFile(), new ISpeechResultListener() {
            @Override
            public void onComplate(boolean isRight, String value) {
                if(isRight) {
                    talkings[ttsIndex].setState(2);
                    ttsIndex++;
                }
                startTTS();
            }

            @Override
            public void onError(int code, String msg) {
                addErr(2,code,"语音合成错误",msg);
            }
        });
    }

    public void startRecord(final RecordEntity data, int mode){

        RtcManger.getInstance().startRecord(context, mode, data, new IRecordCallback() {

            @Override
            public void onError(int code, String msg) {
                // Code 504 stops the recording with timeouted false; any other code posts what 7
                // with a text.
                if(code==504){
                    stopRecord(data.getSerialNo(),false,data.getTtdOrderNo());
                }else {
                    String res;
                    //网络错误   code 2代表网络错误
                    if(code==2)
                        res = "网络异常";
                    else
                        res = "录制服务异常";

                    handler.obtainMessage(7,res).sendToTarget();
                }

            }

            @Override
            public void onSuccess(Object obj) {
                afterAtartRecord();
            }
        },"正在开始录制");
    }

    /**
     * Posts what 6, starts the per-second tick, enables face detection according to the cache
     * setting, then plays the first prompt.
     */
    void afterAtartRecord(){
        handler.obtainMessage(6).sendToTarget();
        if(null==mTimer){
            initTimer();
        }
        // mTimerTask is created only together with mTimer, so a second call reuses the same task.
        mTimer.schedule(mTimerTask,0,1000);
        //判断是否需要进行人脸检测
        RtcManger.getInstance().enableFaceDetection(TtdCache.getCache().isFaceCheckEnable());
        startAudioMixing();
    }

    //结束录制
    public void stopRecord(final String serialNo, boolean timeouted,String otherNo){
        //停止录制前先停止人脸检测
        if (TtdCache.getCache().isFaceCheckEnable()){
            RtcManger.getInstance().enableFaceDetection(false);
        }

        RtcManger.getInstance().stopRecord(context, serialNo, otherNo, timeouted, new IRecordCallback() {
            @Override
            public void onError(int code, String msg) {
                // Codes 501 and 505 post what 10; other failures post what 9 with a text, and
                // success posts what 8 with the result.
                if(code==501||code==505){
                    handler.obtainMessage(10).sendToTarget();
                }else {
                    String res;
                    //网络错误   code 2代表网络错误
                    if(code==2)
                        res = "网络错误";
                    else
                        res = "录制服务结束失败";
                    handler.obtainMessage(9,res).sendToTarget();
                }

            }

            @Override
            public void onSuccess(Object obj) {
                handler.obtainMessage(8,obj).sendToTarget();
            }
        },"正在结束录制");
    }

    /**
     * Expects JSON with success and data fields, where data holds mode and total or
     * audience_total. Failures, empty results and parse errors are ignored.
     */
    public void queryUserList(String serialNo){
        RtcManger.getInstance().queryUsers(serialNo, new IRecordCallback() {
            @Override
            public void onError(int code, String msg) {

            }
            @Override
            public void onSuccess(Object obj) {
                String result = obj.toString();
                if(TextUtils.isEmpty(result))
                    return;
                try {
                    int total;
                    JSONObject temp = new JSONObject(result);
                    String success = temp.get("success").toString();
                    if(!success.equals("true"))
                        return;
                    temp = new JSONObject(temp.get("data").toString());
                    int mode = Integer.valueOf(temp.get("mode").toString());
                    if(mode==1) {
                        total = Integer.valueOf(temp.get("total").toString());
                        // In mode 1, exactly one user (total 1) is reported as a bad recording; in
                        // mode 2, zero audience is.
                        if (total > 0 && total < 2)
                            handler.obtainMessage(0, "录制服务未能正常录制，请重新录制").sendToTarget();
                    }else if(mode==2){
                        total = Integer.valueOf(temp.get("audience_total").toString());
                        if (total == 0)
                            handler.obtainMessage(0, "录制服务未能正常录制，请重新录制").sendToTarget();
                    }
                }catch (Exception e){
                }

            }
        });
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        RtcManger.getInstance().switchCamera();
    }

    class RoomListener implements IRoomListener{
        @Override
        public void onVolumeChanged(int volume) {

        }
        @Override
        public void onFaceChanged(int faces) {
            // During a no-face streak, more than 20 s since its first report ends the session and
            // turns face detection off. More than 3 s while a prompt is playing stops the playback
            // and goes through addErr with from 3. For example, reports at 0 s and 3.5 s during
            // playback trigger the stop.
            if(faces==0){
                if(lastNoFaceTime==0)
                    lastNoFaceTime=System.currentTimeMillis();
                else if(System.currentTimeMillis()-lastNoFaceTime>20000){
                    handler.obtainMessage(0,"长时间未检测到人脸，录制中断。").sendToTarget();
                    lastNoFaceTime=0;
                    RtcManger.getInstance().enableFaceDetection(false);
                    return;
                }
                //播放伴音时超过3秒检测不到人脸，停止伴音
                if(lastNoFaceTimeMixing==0)
                    lastNoFaceTimeMixing=System.currentTimeMillis();
                else if(System.currentTimeMillis()-lastNoFaceTimeMixing>3*1000 && isMixing){
                    addErr(3, 0, "人脸不在框内", "");
                    RtcManger.getInstance().stopAudioMixing();
                    lastNoFaceTimeMixing=0;
                }
            }else{
                lastNoFaceTimeMixing=0;
                lastNoFaceTime=0;
            }
            // what 13 is posted only when the face count changes.
            if(lastFaces==faces)
                return;
            lastFaces = faces;
            handler.obtainMessage(13,faces,-1).sendToTarget();
        }

        @Override
        public void onAudioMixing(int state, int arg2) {
            // isMixing is true only while the state is 710. State 713 starts recognition unless
            // arg2 is 724, and 714 retries playback through addErr.
            isMixing = state==710;
            if(state==713){
                if(arg2!=724)
                    startIat();
            }else if(state==714){
                addErr(0,state,"播放伴音错误","");
            }
        }

        @Override
        public void onJoined(int uid) {
            // The room join is forwarded as what 1 with the uid; losing the room posts what 0.
            handler.obtainMessage(1,uid).sendToTarget();
        }

        @Override
        public void onLeaveRoom() {
            handler.obtainMessage(0,"您已掉线，请检查网络后重试").sendToTarget();
        }
    }
}
