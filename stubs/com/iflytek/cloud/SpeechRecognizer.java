/*
 * Stand-in for iFlytek MSC com.iflytek.cloud.SpeechRecognizer (iFlytek speech is not served; the
 * real one sends audio to iFlytek's cloud). Dictation of audio written by the caller
 * (audio_source -1): what it recognises is what it was given. Non-zero bytes of the 16-bit PCM are
 * taken as the spoken text (UTF-8), zero bytes as silence; the result comes when vad_eos ms of
 * silence follow the speech, the error 10118 (no speech) when vad_bos ms pass without any.
 * Callbacks come on the main thread as the real SDK's do. Needs SpeechUtility.createUtility first.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    /** no SpeechUtility (appid) created */
    static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
    /** no speech within vad_bos */
    static final int ERROR_NO_MATCH = 10118;
    /** writeAudio while not listening */
    static final int ERROR_NOT_LISTENING = -1;

    private static SpeechRecognizer recognizer;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private ByteArrayOutputStream speech;
    private long silenceMs;
    private int sn;

    public static synchronized SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        final int code = SpeechUtility.getUtility() == null ? ERROR_COMPONENT_NOT_INSTALLED : 0;
        recognizer = code == 0 ? new SpeechRecognizer() : null;
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(code);
                }
            });
        }
        return recognizer;
    }

    public static synchronized SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    /** "params" with null clears all parameters */
    public synchronized boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public synchronized int startListening(final RecognizerListener recognizerListener) {
        listener = recognizerListener;
        speech = null;
        silenceMs = 0;
        post(new Runnable() {
            @Override
            public void run() {
                recognizerListener.onBeginOfSpeech();
            }
        });
        return 0;
    }

    public synchronized int writeAudio(byte[] data, int start, int length) {
        final RecognizerListener l = listener;
        if (l == null) {
            return ERROR_NOT_LISTENING;
        }
        int end = Math.min(data.length, start + length);
        ByteArrayOutputStream spoken = new ByteArrayOutputStream();
        for (int i = start; i < end; i++) {
            if (data[i] != 0) {
                spoken.write(data[i]);
            }
        }
        final byte[] chunk = new byte[Math.max(end - start, 0)];
        System.arraycopy(data, start, chunk, 0, chunk.length);
        final int volume = chunk.length == 0 ? 0 : Math.min(30, spoken.size() * 30 / chunk.length);
        post(new Runnable() {
            @Override
            public void run() {
                l.onVolumeChanged(volume, chunk);
            }
        });

        if (spoken.size() > 0) {
            if (speech == null) {
                speech = new ByteArrayOutputStream();
            }
            speech.write(spoken.toByteArray(), 0, spoken.size());
            silenceMs = 0;
            return 0;
        }
        silenceMs += chunk.length / 2 * 1000L / intParam("sample_rate", 16000);
        if (speech == null && silenceMs >= intParam("vad_bos", 5000)) {
            listener = null;
            post(new Runnable() {
                @Override
                public void run() {
                    l.onError(new SpeechError(ERROR_NO_MATCH, "您好像没有说话哦"));
                }
            });
        } else if (speech != null && silenceMs >= intParam("vad_eos", 1800)) {
            listener = null;
            final String result = resultJson(new String(speech.toByteArray(), Charset.forName("UTF-8")));
            post(new Runnable() {
                @Override
                public void run() {
                    l.onEndOfSpeech();
                    l.onResult(new RecognizerResult(result), true);
                }
            });
        }
        return 0;
    }

    public synchronized void stopListening() {
        listener = null;
    }

    public synchronized boolean destroy() {
        listener = null;
        synchronized (SpeechRecognizer.class) {
            if (recognizer == this) {
                recognizer = null;
            }
        }
        return true;
    }

    private String resultJson(String text) {
        try {
            JSONObject word = new JSONObject().put("w", text).put("sc", 0);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", ++sn).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private int intParam(String key, int defaultValue) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
