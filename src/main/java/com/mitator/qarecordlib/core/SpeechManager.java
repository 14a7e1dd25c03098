/*
 * Wraps the iFlytek speech SDK singletons for recognition and synthesis. init registers the app id
 * from config. createRecognizer and createSynthesizer then report whether the engines started, and
 * release and destory tear them down. startRecognizer runs cloud Mandarin recognition on audio
 * that RtcManger pushes in through writeAudio; it joins the partial results and checks the final
 * text against the expected answers. It also clears RtcManger's sendAudioEnable when speech ends
 * or fails, which stops the feed. str2Path synthesizes text into a wav file at a given path.
 */
package com.mitator.qarecordlib.core;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechManager {

    private String voicer = "xiaoyan";
    private static SpeechManager instance;
    /**
     * Partial recognition text keyed by each result's sn field. The linked map keeps arrival
     * order, so joining its values gives the sentence in order, and a repeated sn replaces its
     * earlier text in place. Every startRecognizer call clears it.
     */
    private HashMap<String,String> mIatResults = new LinkedHashMap<>();

    public static SpeechManager getInstance() {
        if ( instance == null ){
            instance = new SpeechManager();
        }
        return instance;
    }

    void createRecognizer(Context context,final ISpeechInitListener listener){
        // An error code of 0 means success; any other code is passed on unchanged to
        // listener.onError.
        SpeechRecognizer.createRecognizer(context,new InitListener(){
            @Override
            public void onInit(int error) {
                if ( error != 0 ){
                    listener.onError(error);
                }else{
                    listener.onSuccess();
                }
            }
        });
    }

    void createSynthesizer(Context context, final ISpeechInitListener listener){
        SpeechSynthesizer.createSynthesizer(context,new InitListener(){
            @Override
            public void onInit(int error) {
                if ( error != 0 ){
                    listener.onError(error);
                }else{
                    listener.onSuccess();
                }
            }
        });
    }

    public void destory(){
        // Destroys the utility created by init; speech engines need init again afterwards.
        SpeechUtility.getUtility().destroy();
    }

    public void init(Context context, Map<String,String> config) {
        SpeechUtility.createUtility(context, "appid=" + config.get("iflyAppId"));
    }

    void release(){
        // Each engine is destroyed only if the SDK currently holds one; the null checks make
        // repeated calls harmless.
        if ( SpeechRecognizer.getRecognizer() != null ){
            SpeechRecognizer.getRecognizer().destroy();
        }
        if ( SpeechSynthesizer.getSynthesizer() != null ){
            SpeechSynthesizer.getSynthesizer().destroy();
        }
    }

    /**
     * Default accepted replies, used when the caller supplies no answers.
     */
    private String[] result = {"是的","是啊","是呀","是"};

    /**
     * Returns -1 when no recognizer exists; otherwise it returns startListening's code.
     */
    int startRecognizer(final String[] answers,final ISpeechResultListener listener){
        if ( SpeechRecognizer.getRecognizer() != null ){
            mIatResults.clear();
            // Clearing params first resets any parameters left over from an earlier session before
            // the new ones are set.
            SpeechRecognizer.getRecognizer().setParameter("params",null);
            SpeechRecognizer.getRecognizer().setParameter("engine_type", "cloud");
            SpeechRecognizer.getRecognizer().setParameter("result_type", "json");
            SpeechRecognizer.getRecognizer().setParameter("language" , "zh_cn");
            SpeechRecognizer.getRecognizer().setParameter("accent", "mandarin");

            // Allows 6000 ms of leading silence and ends the session after 3000 ms of trailing
            // silence.
            SpeechRecognizer.getRecognizer().setParameter("vad_bos", "6000");
            SpeechRecognizer.getRecognizer().setParameter("vad_eos", "3000");
            SpeechRecognizer.getRecognizer().setParameter("asr_ptt", "0");

            SpeechRecognizer.getRecognizer().setParameter("audio_format","wav");
            // Audio is not captured by the SDK here but supplied through writeAudio, which
            // RtcManger's frame observer calls.
            SpeechRecognizer.getRecognizer().setParameter("audio_source", "-1");
            SpeechRecognizer.getRecognizer().setParameter("sample_rate", "16000");


            return SpeechRecognizer.getRecognizer().startListening(new RecognizerListener() {
                @Override
                public void onVolumeChanged(int i, byte[] bytes) {
                    // Maps the SDK volume to a coarser level: 0 stays 0, 5 becomes 1 and 30
                    // becomes 6.
                    int level = i == 0 ? 0 : ( i / 6 ) + 1;
                    listener.onVolumeChanged(level);
                }

                @Override
                public void onBeginOfSpeech() {

                }

                @Override
                public void onEndOfSpeech() {
                    RtcManger.getInstance().setSendAudioEnable(false);
                }

                @Override
                public void onError(SpeechError speechError) {
                    RtcManger.getInstance().setSendAudioEnable(false);
                    listener.onError(speechError.getErrorCode(),speechError.getErrorDescription());
                }

                @Override
                public void onResult(RecognizerResult recognizerResult, boolean end) {
                    try{
                        // Any failure in this block is caught below and ends the callback
                        // silently, but the finally block still stops listening on the last
                        // result.
                        String answText = JsonParser.parseIatResult(recognizerResult.getResultString());
                        String sn = null;
                        try {
                            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                            sn = resultJson.optString("sn");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        mIatResults.put(sn,answText);

                        StringBuffer resultBuffer = new StringBuffer();
                        for (String key : mIatResults.keySet()) {
                            resultBuffer.append(mIatResults.get(key));
                        }

                        if (end){
                            RtcManger.getInstance().setSendAudioEnable(false);
                            // TalkingStateEntity.setAnswers never stores null, so an empty array
                            // is what makes the defaults apply here.
                            String[] resultArray = answers.length > 0 ? answers : result;


                            List<String> arrayResult = Arrays.asList(resultArray);

                            // The whole joined text must equal one answer exactly, so "是的" matches
                            // while any extra character around it does not.
                            boolean isContains = arrayResult.contains(resultBuffer.toString());

                            listener.onComplate(isContains,resultBuffer.toString());
                        }
                    }catch (Exception e){
                        return;
                    }finally {
                        // Runs even after a caught exception, so the final result always stops the
                        // session.
                        if ( end && SpeechRecognizer.getRecognizer() != null){
                            SpeechRecognizer.getRecognizer().stopListening();
                        }
                    }

                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {

                }
            });
        }

        return -1;
    }

    int str2Path(String content,String path,final ISpeechResultListener listener){
        if ( SpeechSynthesizer.getSynthesizer() != null ){
            SpeechSynthesizer.getSynthesizer().setParameter("audio_format","wav");
            // Returns synthesizeToUri's start code, or -1 when no synthesizer exists. On failure
            // the listener receives onComplate(false, null) first and then onError.
            int code = SpeechSynthesizer.getSynthesizer().synthesizeToUri(content,path,new SynthesizerListener(){
                @Override
                public void onSpeakBegin() {

                }

                @Override
                public void onBufferProgress(int i, int i1, int i2, String s) {

                }

                @Override
                public void onSpeakPaused() {

                }

                @Override
                public void onSpeakResumed() {

                }

                @Override
                public void onSpeakProgress(int i, int i1, int i2) {

                }

                @Override
                public void onCompleted(SpeechError speechError) {

                    listener.onComplate(speechError == null,null);
                    if (speechError != null){
                        listener.onError(speechError.getErrorCode(),speechError.getErrorDescription());
                    }
                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {

                }
            });

            return code;
        }
        return -1;
    }

    /**
     * Returns -1 when no recognizer exists, so audio written before createRecognizer or after
     * release is dropped.
     */
    int writeAudio(byte[] data,int start,int end){
        if ( SpeechRecognizer.getRecognizer() != null){
            return SpeechRecognizer.getRecognizer().writeAudio(data,start,end);
        }
        return -1;
    }

}
