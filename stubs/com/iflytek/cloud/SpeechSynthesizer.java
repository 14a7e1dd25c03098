/*
 * Stand-in for iFlytek MSC com.iflytek.cloud.SpeechSynthesizer (iFlytek speech is not served; the
 * real one synthesises in iFlytek's cloud). synthesizeToUri writes a 16 kHz mono 16-bit WAV file
 * whose length follows the text (a fixed time per character; the samples are silence) and reports
 * onCompleted on the main thread. Needs SpeechUtility.createUtility first.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeechSynthesizer {
    static final int ERROR_TEXT_EMPTY = 20009;
    static final int ERROR_FILE_ACCESS = 20010;
    private static final int SAMPLE_RATE = 16000;
    private static final int MS_PER_CHAR = 60;

    private static SpeechSynthesizer synthesizer;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Map<String, String> params = new HashMap<>();

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
        final int code = SpeechUtility.getUtility() == null ? SpeechRecognizer.ERROR_COMPONENT_NOT_INSTALLED : 0;
        synthesizer = code == 0 ? new SpeechSynthesizer() : null;
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(code);
                }
            });
        }
        return synthesizer;
    }

    public static synchronized SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    public synchronized boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int synthesizeToUri(final String text, final String uri, final SynthesizerListener listener) {
        if (TextUtils.isEmpty(text)) {
            return ERROR_TEXT_EMPTY;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                SpeechError error = null;
                try {
                    writeWav(new File(uri), text.length() * MS_PER_CHAR);
                } catch (IOException e) {
                    error = new SpeechError(ERROR_FILE_ACCESS, e.getMessage());
                }
                final SpeechError result = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompleted(result);
                    }
                });
            }
        });
        return 0;
    }

    public boolean destroy() {
        worker.shutdown();
        synchronized (SpeechSynthesizer.class) {
            if (synthesizer == this) {
                synthesizer = null;
            }
        }
        return true;
    }

    private static void writeWav(File file, int lengthMs) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        int dataSize = SAMPLE_RATE * 2 * lengthMs / 1000;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + dataSize).put(new byte[]{'W', 'A', 'V', 'E'})
                .put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put(new byte[]{'d', 'a', 't', 'a'}).putInt(dataSize);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(new byte[dataSize]);
        }
    }
}
